/*
 * Binds the filter_checkbox_item layout: a LinearLayout root holding a checkbox and a label. bind
 * finds cbCheck and tvLabel by id and fails on the first one that is absent. The root itself is
 * exposed twice, through getRoot and through the public rootView field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FilterCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootViewLayout;

  @NonNull
  public final AppCompatCheckBox cbCheck;

  /**
   * Not a child lookup: it is the root cast to LinearLayout, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  private FilterCheckboxItemBinding(@NonNull LinearLayout rootViewLayout,
      @NonNull AppCompatCheckBox cbCheck, @NonNull LinearLayout rootView, @NonNull TextView tvLabel) {
    this.rootViewLayout = rootViewLayout;
    this.cbCheck = cbCheck;
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootViewLayout;
  }

  @NonNull
  public static FilterCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCheckboxItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cbCheck;
      AppCompatCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException after cbCheck is found and before tvLabel is searched.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootViewLayout and rootView receive the same object here.
      return new FilterCheckboxItemBinding((LinearLayout) rootView, cbCheck, rootView_, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
