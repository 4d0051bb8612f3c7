/*
 * Binds the chat_info_panel_header layout, a LinearLayout root with an ImageView and a TextView.
 * bind requires both children, checking imageviewSettings first, and throws with the resource name
 * of the first one missing.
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

public final class ChatInfoPanelHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewSettings;

  /**
   * Filled from the view with id R.id.texviewConversationTitle.
   */
  @NonNull
  public final TextView texviewConversationTitle;

  private ChatInfoPanelHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewSettings, @NonNull TextView texviewConversationTitle) {
    this.rootView = rootView;
    this.imageviewSettings = imageviewSettings;
    this.texviewConversationTitle = texviewConversationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller adds getRoot to a container itself.
   */
  @NonNull
  public static ChatInfoPanelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoPanelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout params without attaching;
    // attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.chat_info_panel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoPanelHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageviewSettings;
      ImageView imageviewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSettings == null) {
        break missingId;
      }

      id = R.id.texviewConversationTitle;
      TextView texviewConversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (texviewConversationTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed.
      return new ChatInfoPanelHeaderBinding((LinearLayout) rootView, imageviewSettings,
          texviewConversationTitle);
    }
    // id still holds the failed lookup, either R.id.imageviewSettings or
    // R.id.texviewConversationTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
