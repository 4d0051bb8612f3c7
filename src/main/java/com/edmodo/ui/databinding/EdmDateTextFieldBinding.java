/*
 * Binds the edm_date_text_field layout to typed fields: inflate builds the tree, optionally adds
 * it to a parent, and bind finds the icon image and the edit text by id. Any missing id ends in a
 * NullPointerException, so a binding that is returned always holds both views.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmDateTextFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatEditText tv;

  private EdmDateTextFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatEditText tv) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmDateTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmDateTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach set to false lets it make layout params from parent
    // without adding the view; with attachToParent true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.edm_date_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmDateTextFieldBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last looked up, so breaking out leaves it on the missing view; the cast to
    // RelativeLayout runs only after both lookups succeed.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatEditText tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new EdmDateTextFieldBinding((RelativeLayout) rootView, ivIcon, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
