/*
 * Wraps the group_detail_tab_item layout, whose LinearLayout root holds a badge text and a tab
 * name text. inflate builds the view tree and passes it to bind. bind finds both children by id
 * and returns an instance, and it can also be called directly on a view inflated elsewhere.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupDetailTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewBadge;

  @NonNull
  public final TextView textViewTabName;

  private GroupDetailTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewBadge, @NonNull TextView textViewTabName) {
    this.rootView = rootView;
    this.textViewBadge = textViewBadge;
    this.textViewTabName = textViewTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDetailTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDetailTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater: parent is passed only for layout
    // parameters, and the view is added by hand when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.group_detail_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDetailTabItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the error names textViewBadge.
      id = R.id.textViewBadge;
      TextView textViewBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadge == null) {
        break missingId;
      }

      id = R.id.textViewTabName;
      TextView textViewTabName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the bound view is a LinearLayout.
      return new GroupDetailTabItemBinding((LinearLayout) rootView, textViewBadge,
          textViewTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
