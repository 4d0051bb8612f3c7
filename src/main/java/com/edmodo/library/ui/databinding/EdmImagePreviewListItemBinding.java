/*
 * Binds the edm_image_preview_list_item layout, an attachment row showing an image preview with its
 * remove button and loading cover. Both inflate paths end in bind, which finds each required child
 * by id and throws, naming the id, when one is missing.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.library.ui.R;

public final class EdmImagePreviewListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout edmLoadingContainer;

  @NonNull
  public final ImageView edmPreviewImageView;

  @NonNull
  public final ImageView edmRemoveImageView;

  private EdmImagePreviewListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout edmLoadingContainer, @NonNull ImageView edmPreviewImageView,
      @NonNull ImageView edmRemoveImageView) {
    this.rootView = rootView;
    this.edmLoadingContainer = edmLoadingContainer;
    this.edmPreviewImageView = edmPreviewImageView;
    this.edmRemoveImageView = edmRemoveImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmImagePreviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmImagePreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_image_preview_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmImagePreviewListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edmLoadingContainer;
      FrameLayout edmLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (edmLoadingContainer == null) {
        break missingId;
      }

      id = R.id.edmPreviewImageView;
      ImageView edmPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (edmPreviewImageView == null) {
        break missingId;
      }

      id = R.id.edmRemoveImageView;
      ImageView edmRemoveImageView = ViewBindings.findChildViewById(rootView, id);
      if (edmRemoveImageView == null) {
        break missingId;
      }

      return new EdmImagePreviewListItemBinding((FrameLayout) rootView, edmLoadingContainer,
          edmPreviewImageView, edmRemoveImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
