/*
 * Binds the edm_login_component_layout: a LinearLayout root holding a username or email field, a
 * phone input, a password input, a tab layout, two text views and an included error-tips layout.
 * inflate builds the tree and may attach it; bind looks up each child by id in a fixed order and
 * builds a nested EdmErrorTipsLayoutBinding for the included layout. The fields are set only when
 * every lookup passes; otherwise a NullPointerException names the first missing id.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.EdmPhoneInputText;
import com.edmodo.ui.R;
import com.edmodo.ui.textfield.EdmTextInput;
import com.google.android.material.tabs.TabLayout;

public final class EdmLoginComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUsernameOrEmail;

  /**
   * Nested binding for the included error-tips view; its root is the view found under
   * R.id.layoutError, and that view must contain tvError as well.
   */
  @NonNull
  public final EdmErrorTipsLayoutBinding layoutError;

  @NonNull
  public final EdmPhoneInputText phoneNumber;

  @NonNull
  public final EdmTextInput textInputPassword;

  @NonNull
  public final TabLayout tlOnbSwitch;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvTips;

  private EdmLoginComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etUsernameOrEmail, @NonNull EdmErrorTipsLayoutBinding layoutError,
      @NonNull EdmPhoneInputText phoneNumber, @NonNull EdmTextInput textInputPassword,
      @NonNull TabLayout tlOnbSwitch, @NonNull AppCompatTextView tvPassword,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.etUsernameOrEmail = etUsernameOrEmail;
    this.layoutError = layoutError;
    this.phoneNumber = phoneNumber;
    this.textInputPassword = textInputPassword;
    this.tlOnbSwitch = tlOnbSwitch;
    this.tvPassword = tvPassword;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmLoginComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmLoginComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.edm_login_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmLoginComponentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order below, so when several ids are absent the message names the earliest
    // one. For example, if both tvPassword and tvTips are missing, it reports tvPassword.
    missingId: {
      id = R.id.etUsernameOrEmail;
      EditText etUsernameOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameOrEmail == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The included view is bound at once; if it is not a LinearLayout or lacks tvError, the
      // nested bind throws its own exception out of this method before the remaining ids are
      // checked.
      EdmErrorTipsLayoutBinding binding_layoutError = EdmErrorTipsLayoutBinding.bind(layoutError);

      id = R.id.phoneNumber;
      EdmPhoneInputText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.textInputPassword;
      EdmTextInput textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.tlOnbSwitch;
      TabLayout tlOnbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tlOnbSwitch == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      AppCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, after every lookup has passed.
      return new EdmLoginComponentLayoutBinding((LinearLayout) rootView, etUsernameOrEmail,
          binding_layoutError, phoneNumber, textInputPassword, tlOnbSwitch, tvPassword, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
