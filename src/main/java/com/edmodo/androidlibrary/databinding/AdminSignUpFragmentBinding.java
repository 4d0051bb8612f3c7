/*
 * Gives typed access to the submit button and the two text inputs of the admin_sign_up_fragment
 * layout, whose root is a ScrollView. Both inflate overloads funnel into bind, which resolves
 * every child by ID and constructs the binding only when all three exist. Otherwise it throws an
 * exception naming the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.textfield.EdmTextInput;

public final class AdminSignUpFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonSubmit;

  @NonNull
  public final EdmTextInput textEmail;

  @NonNull
  public final EdmTextInput textSchoolId;

  private AdminSignUpFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonSubmit, @NonNull EdmTextInput textEmail,
      @NonNull EdmTextInput textSchoolId) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textEmail = textEmail;
    this.textSchoolId = textSchoolId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the container
    // without being added twice. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.admin_sign_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminSignUpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order buttonSubmit, textEmail, textSchoolId, so that order decides
    // which ID is reported when several are missing.
    missingId: {
      id = R.id.buttonSubmit;
      // The generic lookup returns the requested type, so a view with this ID of a different class
      // causes a ClassCastException here rather than a null.
      ProgressTextButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textEmail;
      EdmTextInput textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textSchoolId;
      EdmTextInput textSchoolId = ViewBindings.findChildViewById(rootView, id);
      if (textSchoolId == null) {
        break missingId;
      }

      return new AdminSignUpFragmentBinding((ScrollView) rootView, buttonSubmit, textEmail,
          textSchoolId);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
