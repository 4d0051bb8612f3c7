/*
 * Wraps the classes_spinner_dropdown_item layout, whose root is itself a single TextView, so
 * binding needs no child lookups and the root is the only view exposed.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ClassesSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ClassesSpinnerDropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classes_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there are no child lookups that would otherwise fail on
    // a null root; it throws with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the inflated root to be a TextView; any other type throws ClassCastException.
    return new ClassesSpinnerDropdownItemBinding((TextView) rootView);
  }
}
