/*
 * Binds the edm_link_preview_list_item layout, an attachment row showing a link preview: image,
 * title and subtitle, with remove buttons and a loading cover. Both inflate paths end in bind,
 * which finds each required child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.library.ui.R;

public final class EdmLinkPreviewListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView edmImageviewRemove;

  @NonNull
  public final TextView edmLinkSubtitleTextView;

  @NonNull
  public final TextView edmLinkTitleTextView;

  @NonNull
  public final FrameLayout edmLoadingContainer;

  @NonNull
  public final ImageView edmLoadingRemoveImageView;

  @NonNull
  public final LinearLayout edmNormalContainer;

  @NonNull
  public final ImageView edmPreviewImageView;

  private EdmLinkPreviewListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView edmImageviewRemove, @NonNull TextView edmLinkSubtitleTextView,
      @NonNull TextView edmLinkTitleTextView, @NonNull FrameLayout edmLoadingContainer,
      @NonNull ImageView edmLoadingRemoveImageView, @NonNull LinearLayout edmNormalContainer,
      @NonNull ImageView edmPreviewImageView) {
    this.rootView = rootView;
    this.edmImageviewRemove = edmImageviewRemove;
    this.edmLinkSubtitleTextView = edmLinkSubtitleTextView;
    this.edmLinkTitleTextView = edmLinkTitleTextView;
    this.edmLoadingContainer = edmLoadingContainer;
    this.edmLoadingRemoveImageView = edmLoadingRemoveImageView;
    this.edmNormalContainer = edmNormalContainer;
    this.edmPreviewImageView = edmPreviewImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmLinkPreviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmLinkPreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_link_preview_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmLinkPreviewListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edmImageviewRemove;
      ImageView edmImageviewRemove = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewRemove == null) {
        break missingId;
      }

      id = R.id.edmLinkSubtitleTextView;
      TextView edmLinkSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (edmLinkSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.edmLinkTitleTextView;
      TextView edmLinkTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (edmLinkTitleTextView == null) {
        break missingId;
      }

      id = R.id.edmLoadingContainer;
      FrameLayout edmLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (edmLoadingContainer == null) {
        break missingId;
      }

      id = R.id.edmLoadingRemoveImageView;
      ImageView edmLoadingRemoveImageView = ViewBindings.findChildViewById(rootView, id);
      if (edmLoadingRemoveImageView == null) {
        break missingId;
      }

      id = R.id.edmNormalContainer;
      LinearLayout edmNormalContainer = ViewBindings.findChildViewById(rootView, id);
      if (edmNormalContainer == null) {
        break missingId;
      }

      id = R.id.edmPreviewImageView;
      ImageView edmPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (edmPreviewImageView == null) {
        break missingId;
      }

      return new EdmLinkPreviewListItemBinding((FrameLayout) rootView, edmImageviewRemove,
          edmLinkSubtitleTextView, edmLinkTitleTextView, edmLoadingContainer,
          edmLoadingRemoveImageView, edmNormalContainer, edmPreviewImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
