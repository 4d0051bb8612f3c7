/*
 * Binds a row made of a check box and an item name inside a LinearLayout and exposes them as final
 * fields. The inflate overloads create the view and defer to bind, which looks up the two children
 * and either builds the holder or throws, naming the first absent ID.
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

public final class GroupRadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * Refers to the same object as the root: bind assigns it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout llRgContainer;

  @NonNull
  public final TextView tvItemName;

  private GroupRadioItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout llRgContainer, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.llRgContainer = llRgContainer;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRadioItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own ID could never be found
      // that way; casting reuses the root and needs no null check.
      LinearLayout llRgContainer = (LinearLayout) rootView;

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new GroupRadioItemBinding((LinearLayout) rootView, cbSelect, llRgContainer,
          tvItemName);
    }
    // Reached only through a break, with id still set to the lookup that returned null, for
    // example R.id.tvItemName when the name view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
