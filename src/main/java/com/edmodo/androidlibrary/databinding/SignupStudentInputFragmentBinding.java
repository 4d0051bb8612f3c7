/*
 * Connects the student signup layout, whose root is a FrameLayout, to typed fields. Unlike the
 * age-insensitive binding, svContent and normalView are separate views found inside that root.
 * inflate builds the tree from R.layout.signup_student_input_fragment and passes its root to bind.
 * bind checks all eighteen required children by id in a fixed order and throws, naming the first
 * missing id. Only when every lookup succeeds does the private constructor store the references,
 * so each public field of an instance is non-null and never reassigned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupStudentInputFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(); it is the FrameLayout at the top of the layout, not the
   * ScrollView held in svContent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etParentEmail;

  @NonNull
  public final EditText etParentPhoneNumber;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout llParentInfo;

  @NonNull
  public final LinearLayout llParentPhoneNumber;

  /**
   * Found as a descendant of the root, so it is a different object from getRoot() even though both
   * are FrameLayouts.
   */
  @NonNull
  public final FrameLayout normalView;

  /**
   * A child of the root rather than the root itself, so scrolling it leaves views outside it in
   * place.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TabLayout tlOnbSwitch;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvParentCountryCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvUserPolicy;

  /**
   * Only bind calls this, after all lookups succeed. Seven arguments are EditText and four are
   * TextView, so the order must match bind's call exactly or fields would refer to the wrong
   * views.
   */
  private SignupStudentInputFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etEmail,
      @NonNull EditText etParentEmail, @NonNull EditText etParentPhoneNumber,
      @NonNull EditText etPassword, @NonNull EditText etRepeatPassword, @NonNull EditText etUsername,
      @NonNull LinearLayout llParentInfo, @NonNull LinearLayout llParentPhoneNumber,
      @NonNull FrameLayout normalView, @NonNull ScrollView svContent,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputLayout tilRepeatPassword,
      @NonNull TabLayout tlOnbSwitch, @NonNull TextView tvLoginTips,
      @NonNull TextView tvParentCountryCode, @NonNull TextView tvSubtitle,
      @NonNull TextView tvUserPolicy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etParentEmail = etParentEmail;
    this.etParentPhoneNumber = etParentPhoneNumber;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.etUsername = etUsername;
    this.llParentInfo = llParentInfo;
    this.llParentPhoneNumber = llParentPhoneNumber;
    this.normalView = normalView;
    this.svContent = svContent;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tlOnbSwitch = tlOnbSwitch;
    this.tvLoginTips = tvLoginTips;
    this.tvParentCountryCode = tvParentCountryCode;
    this.tvSubtitle = tvSubtitle;
    this.tvUserPolicy = tvUserPolicy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupStudentInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any container; the
    // three-argument form avoids that when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupStudentInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent; parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.signup_student_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupStudentInputFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw; for example, if etParentEmail is
    // absent, the message names etParentEmail even when etParentPhoneNumber is also absent.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etParentEmail;
      EditText etParentEmail = ViewBindings.findChildViewById(rootView, id);
      if (etParentEmail == null) {
        break missingId;
      }

      id = R.id.etParentPhoneNumber;
      EditText etParentPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etParentPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatPassword;
      EditText etRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.llParentInfo;
      LinearLayout llParentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llParentInfo == null) {
        break missingId;
      }

      id = R.id.llParentPhoneNumber;
      LinearLayout llParentPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llParentPhoneNumber == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so these ids must sit on descendants of
      // the root FrameLayout, never on the root itself.
      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.tilRepeatPassword;
      TextInputLayout tilRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilRepeatPassword == null) {
        break missingId;
      }

      id = R.id.tlOnbSwitch;
      TabLayout tlOnbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tlOnbSwitch == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tvParentCountryCode;
      TextView tvParentCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCountryCode == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUserPolicy;
      TextView tvUserPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPolicy == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; another root type throws
      // ClassCastException here after all lookups have passed.
      return new SignupStudentInputFragmentBinding((FrameLayout) rootView, btnNext, etEmail,
          etParentEmail, etParentPhoneNumber, etPassword, etRepeatPassword, etUsername,
          llParentInfo, llParentPhoneNumber, normalView, svContent, textInputLayoutPassword,
          tilRepeatPassword, tlOnbSwitch, tvLoginTips, tvParentCountryCode, tvSubtitle,
          tvUserPolicy);
    }
    // id still holds the lookup that failed, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
