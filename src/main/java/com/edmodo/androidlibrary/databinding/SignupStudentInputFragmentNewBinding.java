/*
 * Gives typed access to the views of the signup_student_input_fragment_new layout: a ScrollView
 * root holding a next button, a school help icon, five text inputs, the login, policy and terms
 * rows, and two included sub-layouts. Callers either use inflate, which builds the view tree and
 * hands it to bind, or call bind on a tree they already hold. bind looks up every child by id in a
 * fixed order and wraps the two included layouts in their own binding classes. Only after all of
 * that succeeds does it run the private constructor, so a returned instance always has every field
 * set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.databinding.EdmErrorTipsLayoutBinding;
import com.edmodo.ui.textfield.EdmTextInput;

/**
 * Every field is final and assigned once by the private constructor. The references never change
 * for the life of the binding, and instances exist only through bind.
 */
public final class SignupStudentInputFragmentNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonNext;

  @NonNull
  public final AppCompatImageView ivSchoolHelp;

  /**
   * Holds a binding for the included error-tips layout rather than its root view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final EdmErrorTipsLayoutBinding layoutError;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutPolicy;

  @NonNull
  public final LinearLayout layoutServices;

  /**
   * Like layoutError, this is a nested binding for the included layout found under the ssoLayout
   * id, not the bare view.
   */
  @NonNull
  public final SsoComponentLayoutBinding ssoLayout;

  @NonNull
  public final EdmTextInput textConfirmPassword;

  @NonNull
  public final EdmTextInput textEmail;

  @NonNull
  public final EdmTextInput textPassword;

  @NonNull
  public final EdmTextInput textSchoolCode;

  @NonNull
  public final EdmTextInput textUserName;

  @NonNull
  public final AppCompatTextView tvLoginNow;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvTermsOfService;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores them without further checks.
   */
  private SignupStudentInputFragmentNewBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonNext, @NonNull AppCompatImageView ivSchoolHelp,
      @NonNull EdmErrorTipsLayoutBinding layoutError, @NonNull LinearLayout layoutLogin,
      @NonNull LinearLayout layoutPolicy, @NonNull LinearLayout layoutServices,
      @NonNull SsoComponentLayoutBinding ssoLayout,
      @NonNull EdmTextInput textConfirmPassword, @NonNull EdmTextInput textEmail,
      @NonNull EdmTextInput textPassword, @NonNull EdmTextInput textSchoolCode,
      @NonNull EdmTextInput textUserName, @NonNull AppCompatTextView tvLoginNow,
      @NonNull AppCompatTextView tvPrivacyPolicy, @NonNull AppCompatTextView tvTermsOfService) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.ivSchoolHelp = ivSchoolHelp;
    this.layoutError = layoutError;
    this.layoutLogin = layoutLogin;
    this.layoutPolicy = layoutPolicy;
    this.layoutServices = layoutServices;
    this.ssoLayout = ssoLayout;
    this.textConfirmPassword = textConfirmPassword;
    this.textEmail = textEmail;
    this.textPassword = textPassword;
    this.textSchoolCode = textSchoolCode;
    this.textUserName = textUserName;
    this.tvLoginNow = tvLoginNow;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received and cast; every other field is a view inside it.
    return rootView;
  }

  @NonNull
  public static SignupStudentInputFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupStudentInputFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching happens through the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.signup_student_input_fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupStudentInputFragmentNewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup sets id before searching. When a check breaks out of the block, id still names
      // the view that was not found, and the code after the block reports it. Checking stops at
      // the first missing view.
      id = R.id.buttonNext;
      ProgressTextButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.ivSchoolHelp;
      AppCompatImageView ivSchoolHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSchoolHelp == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Binding the included layout here runs its own lookups. A child missing inside it fails
      // with that binding's error before the remaining ids of this layout are checked.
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

      id = R.id.textPassword;
      EdmTextInput textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.textSchoolCode;
      EdmTextInput textSchoolCode = ViewBindings.findChildViewById(rootView, id);
      if (textSchoolCode == null) {
        break missingId;
      }

      id = R.id.textUserName;
      EdmTextInput textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.tvLoginNow;
      AppCompatTextView tvLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNow == null) {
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

      // Reached only if all fifteen lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ScrollView.
      return new SignupStudentInputFragmentNewBinding((ScrollView) rootView, buttonNext,
          ivSchoolHelp, binding_layoutError, layoutLogin, layoutPolicy, layoutServices,
          binding_ssoLayout, textConfirmPassword, textEmail, textPassword, textSchoolCode,
          textUserName, tvLoginNow, tvPrivacyPolicy, tvTermsOfService);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so a missing
    // buttonNext is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
