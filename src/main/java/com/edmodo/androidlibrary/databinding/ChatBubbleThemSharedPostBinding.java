/*
 * Binds the chat_bubble_them_shared_post layout the same way as the them-file bubble. The
 * RelativeLayout root is kept as rootView and chatMessageRoot, and the one required child,
 * imageviewAvatar, is wrapped in a nested TvImageViewBinding.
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

public final class ChatBubbleThemSharedPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; both are set from one root in bind.
   */
  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final TvImageViewBinding imageviewAvatar;

  private ChatBubbleThemSharedPostBinding(@NonNull RelativeLayout rootView,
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
  public static ChatBubbleThemSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleThemSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_them_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleThemSharedPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view exception.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;
      id = R.id.imageviewAvatar;
      View imageviewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAvatar == null) {
        break missingId;
      }
      // Runs only once the avatar view is non-null.
      TvImageViewBinding binding_imageviewAvatar = TvImageViewBinding.bind(imageviewAvatar);

      return new ChatBubbleThemSharedPostBinding((RelativeLayout) rootView, chatMessageRoot,
          binding_imageviewAvatar);
    }
    // Reached only by the break above, with id equal to R.id.imageviewAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
