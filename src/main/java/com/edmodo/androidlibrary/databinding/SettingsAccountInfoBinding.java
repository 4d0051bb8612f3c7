/*
 * Inflates settings_account_info and holds its LinearLayout root with five included rows:
 * birthday, password, phoneNumber, primaryEmail and secondaryEmail. bind finds each row by id and
 * wraps it at once with SettingsItemTextBinding.bind, so every public field is a separate row
 * binding rather than a view. Rows are resolved in that order, and the first missing one stops the
 * whole bind with an exception naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SettingsAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemTextBinding birthday;

  @NonNull
  public final SettingsItemTextBinding password;

  @NonNull
  public final SettingsItemTextBinding phoneNumber;

  @NonNull
  public final SettingsItemTextBinding primaryEmail;

  @NonNull
  public final SettingsItemTextBinding secondaryEmail;

  private SettingsAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding birthday, @NonNull SettingsItemTextBinding password,
      @NonNull SettingsItemTextBinding phoneNumber,
      @NonNull SettingsItemTextBinding primaryEmail,
      @NonNull SettingsItemTextBinding secondaryEmail) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.password = password;
    this.phoneNumber = phoneNumber;
    this.primaryEmail = primaryEmail;
    this.secondaryEmail = secondaryEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off during inflation so the parent only sets LayoutParams; the following
    // addView attaches the root and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.settings_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each row lookup, so whichever row is missing is the id still held when
    // the break leaves this block.
    missingId: {
      id = R.id.birthday;
      View birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }
      // Each row is wrapped right after its null check and before the next lookup, so if a nested
      // bind throws, the rows after it are never searched.
      SettingsItemTextBinding binding_birthday = SettingsItemTextBinding.bind(birthday);

      id = R.id.password;
      View password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_password = SettingsItemTextBinding.bind(password);

      id = R.id.phoneNumber;
      View phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_phoneNumber = SettingsItemTextBinding.bind(phoneNumber);

      id = R.id.primaryEmail;
      View primaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (primaryEmail == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_primaryEmail = SettingsItemTextBinding.bind(primaryEmail);

      id = R.id.secondaryEmail;
      View secondaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEmail == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_secondaryEmail = SettingsItemTextBinding.bind(secondaryEmail);

      return new SettingsAccountInfoBinding((LinearLayout) rootView, binding_birthday,
          binding_password, binding_phoneNumber, binding_primaryEmail, binding_secondaryEmail);
    }
    // Example: if birthday, password and phoneNumber are found but primaryEmail is not, id is
    // R.id.primaryEmail at the break, and the message ends with a resource name of the form
    // package:id/primaryEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
