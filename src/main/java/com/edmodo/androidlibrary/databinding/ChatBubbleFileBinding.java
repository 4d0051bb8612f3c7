/*
 * Binds the chat_bubble_file layout to typed fields: a LinearLayout that serves as the bubble
 * itself and holds a resource icon plus name and type labels. The inflate overloads hand the
 * inflated root to bind. bind casts the root first, then checks the three children in order and
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ChatBubbleFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one root. Changing this view's
   * layout params or padding therefore changes the root.
   */
  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final ImageView imageviewResourceIcon;

  @NonNull
  public final TextView textviewResourceName;

  @NonNull
  public final TextView textviewResourceType;

  private ChatBubbleFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatBubble, @NonNull ImageView imageviewResourceIcon,
      @NonNull TextView textviewResourceName, @NonNull TextView textviewResourceType) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.imageviewResourceIcon = imageviewResourceIcon;
    this.textviewResourceName = textviewResourceName;
    this.textviewResourceType = textviewResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bubble_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleFileBinding bind(@NonNull View rootView) {
    // Runs before the labelled block, so a root that is not a LinearLayout throws
    // ClassCastException before any child lookup or missing-id message.
    LinearLayout chatBubble = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.imageviewResourceIcon;
      ImageView imageviewResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewResourceIcon == null) {
        break missingId;
      }

      id = R.id.textviewResourceName;
      TextView textviewResourceName = ViewBindings.findChildViewById(rootView, id);
      if (textviewResourceName == null) {
        break missingId;
      }

      id = R.id.textviewResourceType;
      TextView textviewResourceType = ViewBindings.findChildViewById(rootView, id);
      if (textviewResourceType == null) {
        break missingId;
      }

      return new ChatBubbleFileBinding((LinearLayout) rootView, chatBubble, imageviewResourceIcon,
          textviewResourceName, textviewResourceType);
    }
    // id holds whichever of the three ids was being checked at the break. The root cast above
    // never sets id, so the root can never be reported as missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
