/*
 * Binds the edm_float_button layout, which inflate adds straight into a caller-given parent: that
 * parent becomes the binding's root, and bind finds the tv_action text view beneath it. No
 * parent-less inflate exists, because inflate always attaches the layout's views to an existing
 * group.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmFloatButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvAction;

  private EdmFloatButtonBinding(@NonNull View rootView, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmFloatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind runs on parent
    // rather than on the view that is returned.
    inflater.inflate(R.layout.edm_float_button, parent);
    return bind(parent);
  }

  @NonNull
  public static EdmFloatButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_action;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new EdmFloatButtonBinding(rootView, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
