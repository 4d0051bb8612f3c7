/*
 * Wraps the media_item_rect_large layout, whose FrameLayout root holds a MediaPreviewImageView.
 * inflate builds the tree, attaches it to a parent only when asked, and calls bind. bind finds the
 * image view by id and stores the root twice: once in the private root field used by getRoot, and
 * once in the public rootView field.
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

public final class MediaItemRectLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MediaPreviewImageView imageViewMediaGalleryItem;

  /**
   * This field refers to the same FrameLayout object as root. It gives callers field access to the
   * root alongside getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  private MediaItemRectLargeBinding(@NonNull FrameLayout root,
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
  public static MediaItemRectLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemRectLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. addView below is the single place the root is
    // attached, and it runs only for a true flag.
    View root = inflater.inflate(R.layout.media_item_rect_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemRectLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewMediaGalleryItem;
      MediaPreviewImageView imageViewMediaGalleryItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMediaGalleryItem == null) {
        break missingId;
      }

      // The same cast as in the constructor call. Both arguments end up as one object, so root and
      // rootView are always identical.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new MediaItemRectLargeBinding((FrameLayout) rootView, imageViewMediaGalleryItem,
          rootView_);
    }
    // This is reached only when the image view is missing. id can be nothing but
    // R.id.imageViewMediaGalleryItem, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
