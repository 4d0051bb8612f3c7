/*
 * Holds the views of the login_component_layout layout: a LinearLayout root containing a phone
 * input, two text inputs, a TabLayout and two label TextViews. inflate creates the tree and
 * delegates to bind, which resolves all six children in a fixed order. Any missing child aborts
 * binding with an exception naming that view, so a built instance always has all six fields set.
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
import com.edmodo.ui.EdmPhoneInputText;
import com.edmodo.ui.textfield.EdmTextInput;
import com.google.android.material.tabs.TabLayout;

public final class LoginComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmPhoneInputText phoneNumber;

  @NonNull
  public final EdmTextInput textInputPassword;

  @NonNull
  public final EdmTextInput textInputUsernameOrEmail;

  @NonNull
  public final TabLayout tlOnbSwitch;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvUsernameOrEmail;

  /**
   * Only bind calls this, passing the six children in the order of their declarations.
   */
  private LoginComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EdmPhoneInputText phoneNumber, @NonNull EdmTextInput textInputPassword,
      @NonNull EdmTextInput textInputUsernameOrEmail, @NonNull TabLayout tlOnbSwitch,
      @NonNull TextView tvPassword, @NonNull TextView tvUsernameOrEmail) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.textInputPassword = textInputPassword;
    this.textInputUsernameOrEmail = textInputUsernameOrEmail;
    this.tlOnbSwitch = tlOnbSwitch;
    this.tvPassword = tvPassword;
    this.tvUsernameOrEmail = tvUsernameOrEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is deferred to the next step and happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.login_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginComponentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookups run in the order phoneNumber, textInputPassword, textInputUsernameOrEmail,
    // tlOnbSwitch, tvPassword, tvUsernameOrEmail; if several are missing, only the earliest one is
    // reported.
    missingId: {
      id = R.id.phoneNumber;
      // The custom input types must match the views the layout declares under these ids, or the
      // assignment fails with a ClassCastException.
      EdmPhoneInputText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.textInputPassword;
      EdmTextInput textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.textInputUsernameOrEmail;
      EdmTextInput textInputUsernameOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputUsernameOrEmail == null) {
        break missingId;
      }

      id = R.id.tlOnbSwitch;
      TabLayout tlOnbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tlOnbSwitch == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvUsernameOrEmail;
      TextView tvUsernameOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameOrEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the children are passed in the same order as the
      // constructor parameters.
      return new LoginComponentLayoutBinding((LinearLayout) rootView, phoneNumber,
          textInputPassword, textInputUsernameOrEmail, tlOnbSwitch, tvPassword, tvUsernameOrEmail);
    }
    // id holds the last id tried, so if only tvUsernameOrEmail is absent, the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
