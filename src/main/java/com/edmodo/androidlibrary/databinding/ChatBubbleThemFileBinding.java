/*
 * Binds the chat_bubble_them_file layout, a RelativeLayout root that also serves as
 * chatMessageRoot. bind finds the imageviewAvatar child and wraps it in a nested
 * TvImageViewBinding, so the avatar's own views are reached through that binding rather than
 * through fields here.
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

public final class ChatBubbleThemFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  /**
   * Holds a nested binding built by TvImageViewBinding.bind from the avatar view, not the view
   * itself.
   */
  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatMessageRoot, @NonNull TvImageViewBinding imageviewAvatar) {
    this.rootView = rootView;
    this.chatMessageRoot = chatMessageRoot;
    this.imageviewAvatar = imageviewAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleThemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_them_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root of another type throws ClassCastException before the
      // avatar lookup.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageviewAvatar;
      View imageviewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      // Only reached once the avatar view is found, so the nested bind always gets a non-null
      // view.
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemFileBinding((RelativeLayout) rootView, chatMessageRoot,
          binding_imageviewAvatar);
    }
    // id still holds R.id.imageviewAvatar here, the only lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
