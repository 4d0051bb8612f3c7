/*
 * Binds the list_item_discover_resource_flag_reason layout: a RelativeLayout root holding a
 * CheckBox cbSelect and two TextViews, tvExample and tvReason. Callers inflate through either
 * overload, or pass an existing tree to bind. bind resolves each required child in turn and
 * constructs the binding only once all three are found. The returned object holds only final
 * references, so state such as the check mark lives in the views themselves.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceFlagReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvReason;

  private ListItemDiscoverResourceFlagReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull TextView tvExample, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvExample = tvExample;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceFlagReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_flag_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagReasonBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order cbSelect, tvExample, tvReason, and id is set before each
    // lookup. The first missing one is therefore the one reported: if tvExample and tvReason are
    // both absent, the exception names only tvExample.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tvExample;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a tree with another root type fails
      // here with ClassCastException.
      return new ListItemDiscoverResourceFlagReasonBinding((RelativeLayout) rootView, cbSelect,
          tvExample, tvReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
