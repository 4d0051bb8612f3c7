/*
 * Binds the date divider, name and timestamp text views of a received chat message. inflate adds
 * the layout's views straight into the supplied parent and binds that parent, so the parent serves
 * as root. bind looks up the three ids in order and throws on the first missing one, naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ChatMessageStandardViewsThemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textviewDateDivider;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewTimestamp;

  private ChatMessageStandardViewsThemBinding(@NonNull View rootView,
      @NonNull TextView textviewDateDivider, @NonNull TextView textviewName,
      @NonNull TextView textviewTimestamp) {
    this.rootView = rootView;
    this.textviewDateDivider = textviewDateDivider;
    this.textviewName = textviewName;
    this.textviewTimestamp = textviewTimestamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageStandardViewsThemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly with the message "parent", since the views must be
    // added into it and it then becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_message_standard_views_them, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageStandardViewsThemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it identifies exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.textviewDateDivider;
      TextView textviewDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (textviewDateDivider == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textviewTimestamp;
      TextView textviewTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewTimestamp == null) {
        break missingId;
      }

      return new ChatMessageStandardViewsThemBinding(rootView, textviewDateDivider, textviewName,
          textviewTimestamp);
    }
    // Example: a parent holding textviewDateDivider and textviewName but no textviewTimestamp
    // passes two checks, breaks on the third, and the message names textviewTimestamp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
