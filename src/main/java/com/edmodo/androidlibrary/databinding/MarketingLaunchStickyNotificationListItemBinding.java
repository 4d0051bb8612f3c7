/*
 * Wraps the marketing_launch_sticky_notification_list_item layout in a holder. inflate creates the
 * tree and optionally attaches it to a parent, then hands the root to bind. bind looks up the
 * llDiscover LinearLayout and the tvFunctionCreateTime TextView and keeps them beside the
 * RelativeLayout root. Any instance therefore exposes both children and the root without further
 * searching.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MarketingLaunchStickyNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDiscover;

  @NonNull
  public final TextView tvFunctionCreateTime;

  private MarketingLaunchStickyNotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDiscover, @NonNull TextView tvFunctionCreateTime) {
    this.rootView = rootView;
    this.llDiscover = llDiscover;
    this.tvFunctionCreateTime = tvFunctionCreateTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingLaunchStickyNotificationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingLaunchStickyNotificationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is deferred to
    // the explicit addView, which runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.marketing_launch_sticky_notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingLaunchStickyNotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null. The exception message is built
    // from the id left in id, so it names exactly that view.
    missingId: {
      id = R.id.llDiscover;
      LinearLayout llDiscover = ViewBindings.findChildViewById(rootView, id);
      if (llDiscover == null) {
        break missingId;
      }

      id = R.id.tvFunctionCreateTime;
      TextView tvFunctionCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionCreateTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a RelativeLayout,
      // even when both children were found.
      return new MarketingLaunchStickyNotificationListItemBinding((RelativeLayout) rootView,
          llDiscover, tvFunctionCreateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
