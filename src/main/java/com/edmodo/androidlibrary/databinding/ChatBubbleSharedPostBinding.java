/*
 * Binds the chat_bubble_shared_post layout, whose LinearLayout root also serves as chatBubble.
 * bind looks up five required children in a fixed order: imageViewAvatar, ivCommunity,
 * textViewSenderTitle, textviewContent, then textviewSenderRecipient. It builds the binding only
 * if all five are found, and the first missing one aborts with its resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ChatBubbleSharedPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind stores the root itself here, so chatBubble and getRoot refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final AppCompatImageView ivCommunity;

  @NonNull
  public final TextView textViewSenderTitle;

  @NonNull
  public final TextView textviewContent;

  @NonNull
  public final TextView textviewSenderRecipient;

  private ChatBubbleSharedPostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatBubble, @NonNull ImageView imageViewAvatar,
      @NonNull AppCompatImageView ivCommunity, @NonNull TextView textViewSenderTitle,
      @NonNull TextView textviewContent, @NonNull TextView textviewSenderRecipient) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.imageViewAvatar = imageViewAvatar;
    this.ivCommunity = ivCommunity;
    this.textViewSenderTitle = textViewSenderTitle;
    this.textviewContent = textviewContent;
    this.textviewSenderRecipient = textviewSenderRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching. Attaching, when asked, is done by the addView call below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.chat_bubble_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleSharedPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing id is reported.
      LinearLayout chatBubble = (LinearLayout) rootView;
      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so on a break id names the first view not
      // found. For example, if both ivCommunity and textviewContent are absent, the message names
      // ivCommunity.
      id = R.id.ivCommunity;
      AppCompatImageView ivCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunity == null) {
        break missingId;
      }

      id = R.id.textViewSenderTitle;
      TextView textViewSenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSenderTitle == null) {
        break missingId;
      }

      id = R.id.textviewContent;
      TextView textviewContent = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textviewSenderRecipient;
      TextView textviewSenderRecipient = ViewBindings.findChildViewById(rootView, id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      return new ChatBubbleSharedPostBinding((LinearLayout) rootView, chatBubble, imageViewAvatar,
          ivCommunity, textViewSenderTitle, textviewContent, textviewSenderRecipient);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
