/*
 * Binds the edm_inline_video_list_item layout, an attachment row showing a video thumbnail with
 * play and remove buttons and a loading cover. Both inflate paths end in bind, which finds each
 * required child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.library.ui.R;

public final class EdmInlineVideoListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView edmContainerCardView;

  @NonNull
  public final FrameLayout edmLoadingContainer;

  @NonNull
  public final ImageView edmPreviewImageView;

  @NonNull
  public final ImageView edmRemoveImageView;

  @NonNull
  public final ImageView edmVideoPlayImageView;

  private EdmInlineVideoListItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView edmContainerCardView, @NonNull FrameLayout edmLoadingContainer,
      @NonNull ImageView edmPreviewImageView, @NonNull ImageView edmRemoveImageView,
      @NonNull ImageView edmVideoPlayImageView) {
    this.rootView = rootView;
    this.edmContainerCardView = edmContainerCardView;
    this.edmLoadingContainer = edmLoadingContainer;
    this.edmPreviewImageView = edmPreviewImageView;
    this.edmRemoveImageView = edmRemoveImageView;
    this.edmVideoPlayImageView = edmVideoPlayImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmInlineVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmInlineVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_inline_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmInlineVideoListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edmContainerCardView;
      CardView edmContainerCardView = ViewBindings.findChildViewById(rootView, id);
      if (edmContainerCardView == null) {
        break missingId;
      }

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

      id = R.id.edmVideoPlayImageView;
      ImageView edmVideoPlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (edmVideoPlayImageView == null) {
        break missingId;
      }

      return new EdmInlineVideoListItemBinding((FrameLayout) rootView, edmContainerCardView,
          edmLoadingContainer, edmPreviewImageView, edmRemoveImageView, edmVideoPlayImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
