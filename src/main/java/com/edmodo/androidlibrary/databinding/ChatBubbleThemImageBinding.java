/*
 * Binds the chat_bubble_them_image layout: bind finds the chatBubble RoundedImageView, then the
 * avatar view, which it wraps in a nested TvImageViewBinding. The RelativeLayout root is kept as
 * both rootView and chatMessageRoot. Inflation always ends in bind, so inflated and existing views
 * go through the same checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class ChatBubbleThemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView chatBubble;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView chatBubble, @NonNull RelativeLayout chatMessageRoot,
      @NonNull TvImageViewBinding imageviewAvatar) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatMessageRoot = chatMessageRoot;
    this.imageviewAvatar = imageviewAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleThemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; with attachToParent true it is added to parent afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.chat_bubble_them_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chatBubble is checked before the root is cast, so a layout missing it throws
      // NullPointerException even when the root is not a RelativeLayout.
      id = R.id.chatBubble;
      RoundedImageView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      // Reassigning id here means a missing avatar reports imageviewAvatar, while a missing
      // chatBubble still reports chatBubble.
      id = R.id.imageviewAvatar;
      View imageviewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemImageBinding((RelativeLayout) rootView, chatBubble,
          chatMessageRoot, binding_imageviewAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
