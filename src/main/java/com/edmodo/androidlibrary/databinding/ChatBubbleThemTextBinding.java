/*
 * Binds the chat_bubble_them_text layout: bind requires an EdmojiTextView with id chatBubble and
 * an avatar view, which it wraps in a nested TvImageViewBinding. It keeps the RelativeLayout root
 * as both rootView and chatMessageRoot. Either inflate overload leads into bind, so a layout
 * lacking either child fails at inflation time.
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
import com.edmodo.app.page.chat.view.EdmojiTextView;

public final class ChatBubbleThemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdmojiTextView chatBubble;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  /**
   * A binding object for the avatar subtree, not a View; the avatar's views are reached through
   * it.
   */
  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemTextBinding(@NonNull RelativeLayout rootView,
      @NonNull EdmojiTextView chatBubble, @NonNull RelativeLayout chatMessageRoot,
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
  public static ChatBubbleThemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the view is attached
    // explicitly by addView below.
    View root = inflater.inflate(R.layout.chat_bubble_them_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run chatBubble first, then imageviewAvatar; id is updated before each, so the
      // thrown message names the first one absent.
      id = R.id.chatBubble;
      EdmojiTextView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      // Reached only after chatBubble is found, so a wrong root type is reported after a missing
      // chatBubble but before a missing avatar.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageviewAvatar;
      View imageviewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemTextBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot,
          binding_imageviewAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
