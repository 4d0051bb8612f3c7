/*
 * Wraps the signup_teacher_input_fragment layout in a class whose fields hold its views. The ids
 * and types match those of the student signup binding: a ScrollView root, a next button, a help
 * icon, five text inputs, three row layouts, three text links and two included layouts. inflate
 * produces the tree and bind resolves each id in order. The private constructor runs only once
 * every view, including the children of the included layouts, has been found. Nothing else is kept
 * beyond these references.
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
 * Fields are public and final, so callers reach the views directly; none can be reassigned after
 * bind builds the object.
 */
public final class SignupTeacherInputFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonNext;

  @NonNull
  public final AppCompatImageView ivSchoolHelp;

  /**
   * A nested binding for the included error-tips layout; its own fields expose that layout's
   * children.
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
   * A nested binding for the included layout under the ssoLayout id, built from the view found
   * there.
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
   * Private; bind is the only caller and passes only references it has already checked for null.
   */
  private SignupTeacherInputFragmentBinding(@NonNull ScrollView rootView,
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
    // The same ScrollView object that was handed to bind.
    return rootView;
  }

  @NonNull
  public static SignupTeacherInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from a container are not applied, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupTeacherInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater size the root from the
    // parent's layout params without adding it. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.signup_teacher_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupTeacherInputFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // id is updated before every search. After a break, it therefore still holds the id of the
      // view that could not be found.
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
      // Found as a plain View because its own binding class resolves its type and children.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs the included layout's own bind right away. A failure inside it surfaces before later
      // ids such as layoutLogin are checked.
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
      // Same pattern as the error layout: the found view is wrapped immediately, and any missing
      // child inside it throws from SsoComponentLayoutBinding.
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

      // Runs only when none of the fifteen checks broke out. The cast to ScrollView throws
      // ClassCastException for any other root type.
      return new SignupTeacherInputFragmentBinding((ScrollView) rootView, buttonNext, ivSchoolHelp,
          binding_layoutError, layoutLogin, layoutPolicy, layoutServices, binding_ssoLayout,
          textConfirmPassword, textEmail, textPassword, textSchoolCode, textUserName, tvLoginNow,
          tvPrivacyPolicy, tvTermsOfService);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
