/*
 * Binds the media_item_rect_small layout: a FrameLayout root that contains a
 * MediaPreviewImageView. The inflate overloads create the tree and defer to bind. bind locates the
 * image view and records the root in both root and rootView, which always point at the same view.
 * A root that is not a FrameLayout fails with ClassCastException.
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

public final class MediaItemRectSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MediaPreviewImageView imageViewMediaGalleryItem;

  /**
   * This is the same object as root, exposed publicly, so code holding the binding can read the
   * root as a field.
   */
  @NonNull
  public final FrameLayout rootView;

  private MediaItemRectSmallBinding(@NonNull FrameLayout root,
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
  public static MediaItemRectSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemRectSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. The view is added to it just when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.media_item_rect_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemRectSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup happens. A layout lacking this id skips straight to the exception, and the
      // message always names imageViewMediaGalleryItem.
      id = R.id.imageViewMediaGalleryItem;
      MediaPreviewImageView imageViewMediaGalleryItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMediaGalleryItem == null) {
        break missingId;
      }

      FrameLayout rootView_ = (FrameLayout) rootView;

      return new MediaItemRectSmallBinding((FrameLayout) rootView, imageViewMediaGalleryItem,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
