/*
 * Binds the chat_bubble_me_text layout: either inflate overload inflates the layout and passes its
 * root to bind, which finds the required chatBubble child and pairs it with the root. getRoot and
 * chatMessageRoot return the same RelativeLayout.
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

public final class ChatBubbleMeTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdmojiTextView chatBubble;

  /**
   * Same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final RelativeLayout chatMessageRoot;

  private ChatBubbleMeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull EdmojiTextView chatBubble, @NonNull RelativeLayout chatMessageRoot) {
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
  public static ChatBubbleMeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it by
   * addView after inflating.
   */
  @NonNull
  public static ChatBubbleMeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_me_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMeTextBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, and the lines below turn
    // that id into a resource name for the exception.
    missingId: {
      id = R.id.chatBubble;
      EdmojiTextView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;

      return new ChatBubbleMeTextBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
