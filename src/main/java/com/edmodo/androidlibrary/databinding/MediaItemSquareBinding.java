/*
 * Holds the views of the media_item_square layout: a FrameLayout root and the
 * MediaPreviewImageView inside it. inflate creates the tree, optionally attaches it, and calls
 * bind. bind finds the image by id and passes the root in twice, so getRoot and the public
 * rootView field return the same FrameLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.MediaPreviewImageView;

public final class MediaItemSquareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MediaPreviewImageView imageViewMediaGalleryItem;

  /**
   * This points to the same FrameLayout as the private root. Both are set from the one view given
   * to bind.
   */
  @NonNull
  public final FrameLayout rootView;

  private MediaItemSquareBinding(@NonNull FrameLayout root,
      @NonNull MediaPreviewImageView imageViewMediaGalleryItem, @NonNull FrameLayout rootView) {
    this.root = root;
    this.imageViewMediaGalleryItem = imageViewMediaGalleryItem;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that attaching happens only through the explicit addView
    // below. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.media_item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewMediaGalleryItem;
      MediaPreviewImageView imageViewMediaGalleryItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMediaGalleryItem == null) {
        break missingId;
      }

      // Casting a second time yields the same object that is passed as the first argument.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new MediaItemSquareBinding((FrameLayout) rootView, imageViewMediaGalleryItem,
          rootView_);
    }
    // The only failing lookup is the image view, so the message always names
    // imageViewMediaGalleryItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
