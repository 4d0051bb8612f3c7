/*
 * Binds the inline-video message layout. inflate builds the tree from
 * R.layout.lib_message_inline_video and hands its root to bind. bind finds the card, play button,
 * preview image and title under that root and keeps them, with the root, in final fields. Callers
 * use those fields directly instead of searching the tree again. A layout missing any of the four
 * views fails at bind time, naming the first one absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibMessageInlineVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewVideoContainer;

  @NonNull
  public final ImageView imageViewPlayBtn;

  @NonNull
  public final ImageView imageViewVideoPreview;

  /**
   * Same object as rootView, since bind casts the one root view for both fields.
   */
  @NonNull
  public final FrameLayout inlineVideoRootView;

  @NonNull
  public final TextView textViewVideoTitle;

  private LibMessageInlineVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardViewVideoContainer, @NonNull ImageView imageViewPlayBtn,
      @NonNull ImageView imageViewVideoPreview, @NonNull FrameLayout inlineVideoRootView,
      @NonNull TextView textViewVideoTitle) {
    this.rootView = rootView;
    this.cardViewVideoContainer = cardViewVideoContainer;
    this.imageViewPlayBtn = imageViewPlayBtn;
    this.imageViewVideoPreview = imageViewVideoPreview;
    this.inlineVideoRootView = inlineVideoRootView;
    this.textViewVideoTitle = textViewVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageInlineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageInlineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and attaching is done by hand below.
    // So parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.lib_message_inline_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageInlineVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the one not found.
    int id;
    // Each break skips the return and lands on the throw after the block, so reaching the return
    // proves all four children were found.
    missingId: {
      id = R.id.cardViewVideoContainer;
      CardView cardViewVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewVideoContainer == null) {
        break missingId;
      }

      id = R.id.imageViewPlayBtn;
      ImageView imageViewPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayBtn == null) {
        break missingId;
      }

      id = R.id.imageViewVideoPreview;
      ImageView imageViewVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoPreview == null) {
        break missingId;
      }

      // Not looked up: the root is this view. A root that isn't a FrameLayout throws
      // ClassCastException here.
      FrameLayout inlineVideoRootView = (FrameLayout) rootView;

      id = R.id.textViewVideoTitle;
      TextView textViewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoTitle == null) {
        break missingId;
      }

      return new LibMessageInlineVideoBinding((FrameLayout) rootView, cardViewVideoContainer,
          imageViewPlayBtn, imageViewVideoPreview, inlineVideoRootView, textViewVideoTitle);
    }
    // Resource names take the package:type/entry form, so a missing title gives a message ending
    // in id/textViewVideoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
