/*
 * Binds the marketing_notification_list_item layout, whose views are inflated straight into a
 * caller-supplied parent. That parent then serves as the root. inflate adds the layout's children
 * to the parent and calls bind on the parent. bind collects the button, avatar image and two text
 * views by id. Because of this, there is no one-argument inflate, and the root returned by getRoot
 * is the caller's own container.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MarketingNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnPromote;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private MarketingNotificationListItemBinding(@NonNull View rootView, @NonNull Button btnPromote,
      @NonNull ImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPromote = btnPromote;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingNotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated NonNull, yet this explicit check still runs before inflating. A
    // null then fails fast with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. That is why bind searches
    // parent itself rather than a new root.
    inflater.inflate(R.layout.marketing_notification_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MarketingNotificationListItemBinding bind(@NonNull View rootView) {
    // The four ids are checked in order. If, say, only tvContent is absent, btnPromote and
    // ivAvatar are found, id ends at R.id.tvContent, and tvTitle is never looked up.
    int id;
    missingId: {
      id = R.id.btnPromote;
      Button btnPromote = ViewBindings.findChildViewById(rootView, id);
      if (btnPromote == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type the caller supplies
      // is accepted.
      return new MarketingNotificationListItemBinding(rootView, btnPromote, ivAvatar, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
