/*
 * Wraps the edm_tab_item_text layout, whose root is itself the only bound view, an
 * AppCompatTextView. inflate builds the layout and bind wraps the root without any child lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EdmTabItemTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tlOnbSwitchItem;

  private EdmTabItemTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tlOnbSwitchItem) {
    this.rootView = rootView;
    this.tlOnbSwitchItem = tlOnbSwitchItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmTabItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmTabItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_tab_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmTabItemTextBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no lookup step exists that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children to look up, so tlOnbSwitchItem and getRoot() return the same
    // object. A root of any other type fails this cast with a ClassCastException.
    AppCompatTextView tlOnbSwitchItem = (AppCompatTextView) rootView;

    return new EdmTabItemTextBinding((AppCompatTextView) rootView, tlOnbSwitchItem);
  }
}
