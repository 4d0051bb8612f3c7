/*
 * Binds the zoom_setting_list_item layout, a LinearLayout root holding a CheckBox and a TextView,
 * to typed fields. inflate() creates the views and bind() resolves the two children or throws.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ZoomSettingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView tvItemName;

  private ZoomSettingListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so a given parent only supplies layout params;
    // attaching is done separately below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.zoom_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomSettingListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on failure, just before the break, so the exception names the
      // missing child.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, R.id.cbSelect);
      if (cbSelect == null) {
        id = R.id.cbSelect;
        break missingId;
      }

      TextView tvItemName = ViewBindings.findChildViewById(rootView, R.id.tvItemName);
      if (tvItemName == null) {
        id = R.id.tvItemName;
        break missingId;
      }

      // The cast assumes the root is the layout's LinearLayout; binding any other view type throws
      // ClassCastException.
      return new ZoomSettingListItemBinding((LinearLayout) rootView, cbSelect, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
