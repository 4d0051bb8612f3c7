/*
 * Binds a LinearLayout-rooted form holding a next button and an EdmDateTextField for a birthday.
 * Both inflate overloads lead to bind, which looks up the button and then the date field by id. If
 * either is absent it throws with that id's resource name, so an instance never holds a null view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmDateTextField;

/** A view binding class for the student_age_select_fragment layout file. */
public final class StudentAgeSelectFragmentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * AppCompatButton reference; click handling is left to whoever holds the binding.
   */
  @NonNull public final AppCompatButton buttonNext;

  /**
   * Typed as EdmDateTextField, so the generic lookup result is cast to that type; a view of
   * another class under this id fails with ClassCastException.
   */
  @NonNull public final EdmDateTextField textBirthday;

  private StudentAgeSelectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonNext, @NonNull EdmDateTextField textBirthday) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.textBirthday = textBirthday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentAgeSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentAgeSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; with attachToParent true it is added to parent afterwards, which
    // keeps the value passed to bind the form's own root.
    View root = inflater.inflate(R.layout.student_age_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentAgeSelectFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.textBirthday;
      EdmDateTextField textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException instead of
      // the missing-view exception.
      return new StudentAgeSelectFragmentBinding((LinearLayout) rootView, buttonNext,
          textBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
