/*
 * Connects the age-insensitive student signup layout, whose root is a ScrollView, to typed fields.
 * inflate builds the tree and passes its root to bind. bind looks up each required child by id in
 * a fixed order and throws, naming the id, at the first one that is missing; otherwise the private
 * constructor stores all references. One field, svContent, is not looked up at all but is the root
 * itself, so svContent and getRoot() return the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupStudentInputAgeInsensitiveFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout llParentEmail;

  /**
   * Same instance as rootView; anything done to it, such as scrolling or changing visibility, acts
   * on the whole layout.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvUserPolicy;

  /**
   * Only bind calls this, after every lookup passed, so no stored reference is null. Arguments are
   * positional and four are EditText, so their order must match bind's call exactly.
   */
  private SignupStudentInputAgeInsensitiveFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull EditText etRepeatPassword, @NonNull EditText etUsername,
      @NonNull LinearLayout llParentEmail, @NonNull ScrollView svContent,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputLayout tilRepeatPassword,
      @NonNull TextView tvLoginTips, @NonNull TextView tvUserPolicy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.etUsername = etUsername;
    this.llParentEmail = llParentEmail;
    this.svContent = svContent;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tvLoginTips = tvLoginTips;
    this.tvUserPolicy = tvUserPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupStudentInputAgeInsensitiveFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupStudentInputAgeInsensitiveFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects; parent must
    // be non-null when attachToParent is true, since it is attached by hand.
    View root = inflater.inflate(R.layout.signup_student_input_age_insensitive_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupStudentInputAgeInsensitiveFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, skipping the constructor; the
    // reported id is the first missing one in this order, e.g. etPassword when etEmail was found
    // but etPassword was not.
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

      id = R.id.llParentEmail;
      LinearLayout llParentEmail = ViewBindings.findChildViewById(rootView, id);
      if (llParentEmail == null) {
        break missingId;
      }

      // The root view itself is the svContent scroll view.
      ScrollView svContent = (ScrollView) rootView;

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

      id = R.id.tvLoginTips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tvUserPolicy;
      TextView tvUserPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPolicy == null) {
        break missingId;
      }

      // svContent and the first argument are the same ScrollView. findChildViewById searches only
      // the root's descendants, so the root is taken directly rather than looked up, and needs no
      // null check. A root that is not a ScrollView fails at the casts with ClassCastException.
      return new SignupStudentInputAgeInsensitiveFragmentBinding((ScrollView) rootView, btnNext,
          etEmail, etPassword, etRepeatPassword, etUsername, llParentEmail, svContent,
          textInputLayoutPassword, tilRepeatPassword, tvLoginTips, tvUserPolicy);
    }
    // id still names the failed lookup here, so the exception text identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
