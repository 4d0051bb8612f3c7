/*
 * Binds the chat_bubble_me_image layout, a RelativeLayout root holding one RoundedImageView from
 * the shapeimageview library, to typed fields. Both inflate overloads end in bind, which requires
 * only the image to be present.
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

public final class ChatBubbleMeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView chatBubble;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final RelativeLayout chatMessageRoot;

  private ChatBubbleMeImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView chatBubble, @NonNull RelativeLayout chatMessageRoot) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatMessageRoot = chatMessageRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_me_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMeImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing-view failure here always names R.id.chatBubble.
      id = R.id.chatBubble;
      RoundedImageView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      // Cast only after the image is found. A root that is not a RelativeLayout throws
      // ClassCastException here, not the NullPointerException below.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;

      return new ChatBubbleMeImageBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
