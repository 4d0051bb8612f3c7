/*
 * Binds the signup_name_input_fragment layout, a ScrollView holding a step indicator, a title,
 * first and last name inputs, a title picker input and a next button. inflate creates the views
 * and calls bind. bind checks the six children by id in order and builds the holder only when all
 * are present. A missing child makes bind throw a NullPointerException that names its resource id,
 * instead of returning a partly filled object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmStepIndicator;
import com.edmodo.ui.textfield.EdmTextInput;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

public final class SignupNameInputFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final EdmTextInput textFirstName;

  @NonNull
  public final EdmTextInput textLastName;

  @NonNull
  public final EdmTextInputWithArrow textTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after confirming each view exists, so no field is ever null.
   */
  private SignupNameInputFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EdmStepIndicator indicator,
      @NonNull EdmTextInput textFirstName, @NonNull EdmTextInput textLastName,
      @NonNull EdmTextInputWithArrow textTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.textFirstName = textFirstName;
    this.textLastName = textLastName;
    this.textTitle = textTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns ScrollView, matching the cast in bind, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SignupNameInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupNameInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the code below adds the root itself, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.signup_name_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupNameInputFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The button is checked first, so it is the id reported when it is missing along with any
      // later view.
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.textFirstName;
      EdmTextInput textFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textFirstName == null) {
        break missingId;
      }

      id = R.id.textLastName;
      EdmTextInput textLastName = ViewBindings.findChildViewById(rootView, id);
      if (textLastName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      // The title picker is looked up as the arrow input type, while the first and last name
      // fields use the plain input type; each id must match its declared view type.
      EdmTextInputWithArrow textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException for any other root type, even
      // when all six lookups have passed.
      return new SignupNameInputFragmentBinding((ScrollView) rootView, btnNext, indicator,
          textFirstName, textLastName, textTitle, tvTitle);
    }
    // Runs only after a break. For example, if textLastName is missing, id stays at
    // R.id.textLastName, the last two lookups never run, and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
