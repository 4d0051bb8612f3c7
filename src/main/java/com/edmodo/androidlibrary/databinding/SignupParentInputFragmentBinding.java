/*
 * Connects the parent signup layout to typed fields. inflate builds the view tree from
 * R.layout.signup_parent_input_fragment and passes its root to bind. bind looks up each required
 * child by id, wraps the two included layouts in their own bindings, and gives everything to the
 * private constructor. Because the constructor runs only after every lookup succeeds, each public
 * field of an instance is non-null and fixed for its life. A caller either inflates new views or
 * calls bind on a tree it already has; in both cases, a missing child id throws a
 * NullPointerException naming that id instead of returning a half-filled binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmPhoneInputText;
import com.edmodo.ui.databinding.EdmErrorTipsLayoutBinding;
import com.edmodo.ui.textfield.EdmTextInput;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances only hold view references; nothing here adds listeners or changes the views.
 */
public final class SignupParentInputFragmentBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot(), which returns the ScrollView at the top of the
   * inflated layout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonNext;

  /**
   * A binding for the included error-tips layout rather than the raw view, so the included
   * layout's own children are reached through it.
   */
  @NonNull
  public final EdmErrorTipsLayoutBinding layoutError;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutPolicy;

  @NonNull
  public final LinearLayout layoutServices;

  @NonNull
  public final EdmPhoneInputText phoneNumber;

  /**
   * Like layoutError, this wraps an included layout in its own binding instead of holding the
   * plain view.
   */
  @NonNull
  public final SsoComponentLayoutBinding ssoLayout;

  @NonNull
  public final EdmTextInput textConfirmPassword;

  @NonNull
  public final EdmTextInput textEmail;

  @NonNull
  public final EdmTextInput textParentCode;

  @NonNull
  public final EdmTextInput textPassword;

  @NonNull
  public final TabLayout tlOnbSwitch;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final TextView tvParentCodeTip;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvTermsOfService;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Only bind calls this, after every lookup has passed. Arguments are positional and several
   * share a type (four EdmTextInput, four AppCompatTextView), so bind must pass them in exactly
   * this order or fields would silently point at the wrong views.
   */
  private SignupParentInputFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonNext, @NonNull EdmErrorTipsLayoutBinding layoutError,
      @NonNull LinearLayout layoutLogin, @NonNull LinearLayout layoutPolicy,
      @NonNull LinearLayout layoutServices, @NonNull EdmPhoneInputText phoneNumber,
      @NonNull SsoComponentLayoutBinding ssoLayout,
      @NonNull EdmTextInput textConfirmPassword, @NonNull EdmTextInput textEmail,
      @NonNull EdmTextInput textParentCode, @NonNull EdmTextInput textPassword,
      @NonNull TabLayout tlOnbSwitch, @NonNull AppCompatTextView tvLogin,
      @NonNull TextView tvParentCodeTip, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvTermsOfService, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.layoutError = layoutError;
    this.layoutLogin = layoutLogin;
    this.layoutPolicy = layoutPolicy;
    this.layoutServices = layoutServices;
    this.phoneNumber = phoneNumber;
    this.ssoLayout = ssoLayout;
    this.textConfirmPassword = textConfirmPassword;
    this.textEmail = textEmail;
    this.textParentCode = textParentCode;
    this.textPassword = textPassword;
    this.tlOnbSwitch = tlOnbSwitch;
    this.tvLogin = tvLogin;
    this.tvParentCodeTip = tvParentCodeTip;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfService = tvTermsOfService;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupParentInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to resolve the root's XML layout params
    // against; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupParentInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs, rather than the parent. The parent is still used for layout params. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.signup_parent_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupParentInputFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skips the constructor and reaches the
    // throw below. Only the first missing view in this order is reported: if buttonNext is found
    // but layoutError is not, the message names layoutError even when later views are also absent.
    missingId: {
      id = R.id.buttonNext;
      ProgressTextButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The included root is wrapped only after it has been found, so the nested binding works on
      // that subtree alone.
      EdmErrorTipsLayoutBinding binding_layoutError = EdmErrorTipsLayoutBinding.bind(layoutError);

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutPolicy;
      LinearLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.layoutServices;
      LinearLayout layoutServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutServices == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EdmPhoneInputText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.ssoLayout;
      View ssoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssoLayout == null) {
        break missingId;
      }
      SsoComponentLayoutBinding binding_ssoLayout = SsoComponentLayoutBinding.bind(ssoLayout);

      id = R.id.textConfirmPassword;
      EdmTextInput textConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textEmail;
      EdmTextInput textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textParentCode;
      EdmTextInput textParentCode = ViewBindings.findChildViewById(rootView, id);
      if (textParentCode == null) {
        break missingId;
      }

      id = R.id.textPassword;
      EdmTextInput textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.tlOnbSwitch;
      TabLayout tlOnbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tlOnbSwitch == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvParentCodeTip;
      TextView tvParentCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCodeTip == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      AppCompatTextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ScrollView; any other root type fails here with a
      // ClassCastException, even if its children carry all these ids.
      return new SignupParentInputFragmentBinding((ScrollView) rootView, buttonNext,
          binding_layoutError, layoutLogin, layoutPolicy, layoutServices, phoneNumber,
          binding_ssoLayout, textConfirmPassword, textEmail, textParentCode, textPassword,
          tlOnbSwitch, tvLogin, tvParentCodeTip, tvPrivacyPolicy, tvTermsOfService, tvType);
    }
    // Reached only through break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
