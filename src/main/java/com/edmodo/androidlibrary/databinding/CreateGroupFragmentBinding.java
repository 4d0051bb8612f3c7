/*
 * Wraps the create_group_fragment layout, whose root is a FrameLayout, so callers get typed
 * references to its form fields, grade controls and assign button instead of looking each one up
 * by id. Either inflate overload builds the view tree and hands it to bind. bind finds every
 * required child, fails on the first one that is absent, and passes them all to the private
 * constructor. The fields are final and set once, so a binding always reflects the tree it was
 * bound to, and a fresh inflate yields a new tree and a new binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.rangebar.EdmRangeBar;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

public final class CreateGroupFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnAssign;

  @NonNull
  public final AppCompatTextView endLevel;

  @NonNull
  public final AppCompatEditText etClassName;

  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final EdmTextInputWithArrow grade;

  @NonNull
  public final EdmRangeBar gradeRange;

  @NonNull
  public final FrameLayout layoutGradeRange;

  /**
   * Typed as ScrollView here; if the layout gives this id to another view class, bind fails with a
   * ClassCastException at the lookup, not with the missing-view message.
   */
  @NonNull
  public final ScrollView normalView;

  @NonNull
  public final RadioButton radioButtonGrade;

  @NonNull
  public final RadioButton radioButtonGradeRange;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView startLevel;

  @NonNull
  public final EdmTextInputWithArrow subSubject;

  @NonNull
  public final EdmTextInputWithArrow subject;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvInstructionsLimit;

  @NonNull
  public final AppCompatTextView tvSubSubject;

  @NonNull
  public final AppCompatTextView tvSubject;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a binding
   * is ever null.
   */
  private CreateGroupFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnAssign, @NonNull AppCompatTextView endLevel,
      @NonNull AppCompatEditText etClassName, @NonNull AppCompatEditText etDescription,
      @NonNull EdmTextInputWithArrow grade, @NonNull EdmRangeBar gradeRange,
      @NonNull FrameLayout layoutGradeRange, @NonNull ScrollView normalView,
      @NonNull RadioButton radioButtonGrade, @NonNull RadioButton radioButtonGradeRange,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatTextView startLevel,
      @NonNull EdmTextInputWithArrow subSubject, @NonNull EdmTextInputWithArrow subject,
      @NonNull AppCompatTextView tvGrade, @NonNull AppCompatTextView tvInstructionsLimit,
      @NonNull AppCompatTextView tvSubSubject, @NonNull AppCompatTextView tvSubject) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.endLevel = endLevel;
    this.etClassName = etClassName;
    this.etDescription = etDescription;
    this.grade = grade;
    this.gradeRange = gradeRange;
    this.layoutGradeRange = layoutGradeRange;
    this.normalView = normalView;
    this.radioButtonGrade = radioButtonGrade;
    this.radioButtonGradeRange = radioButtonGradeRange;
    this.radioGroup = radioGroup;
    this.startLevel = startLevel;
    this.subSubject = subSubject;
    this.subject = subject;
    this.tvGrade = tvGrade;
    this.tvInstructionsLimit = tvInstructionsLimit;
    this.tvSubSubject = tvSubSubject;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the very View that was passed to bind, so it can be handed to whatever container
    // hosts the layout.
    return rootView;
  }

  @NonNull
  public static CreateGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes yield no LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false so the inflater can build LayoutParams from it,
    // while attaching is left to the explicit addView below; attachToParent true with a null
    // parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.create_group_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes when the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static CreateGroupFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step records the id before its lookup, so a break leaves id naming the view that was
    // not found; lookups follow field order, so with etClassName and tvGrade both absent only
    // etClassName is reported.
    missingId: {
      id = R.id.btnAssign;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing carries the id.
      ProgressTextButton btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.endLevel;
      AppCompatTextView endLevel = ViewBindings.findChildViewById(rootView, id);
      if (endLevel == null) {
        break missingId;
      }

      id = R.id.etClassName;
      AppCompatEditText etClassName = ViewBindings.findChildViewById(rootView, id);
      if (etClassName == null) {
        break missingId;
      }

      id = R.id.etDescription;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.grade;
      EdmTextInputWithArrow grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.gradeRange;
      EdmRangeBar gradeRange = ViewBindings.findChildViewById(rootView, id);
      if (gradeRange == null) {
        break missingId;
      }

      id = R.id.layoutGradeRange;
      FrameLayout layoutGradeRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutGradeRange == null) {
        break missingId;
      }

      id = R.id.normalView;
      ScrollView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.radioButtonGrade;
      RadioButton radioButtonGrade = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGrade == null) {
        break missingId;
      }

      id = R.id.radioButtonGradeRange;
      RadioButton radioButtonGradeRange = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGradeRange == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.startLevel;
      AppCompatTextView startLevel = ViewBindings.findChildViewById(rootView, id);
      if (startLevel == null) {
        break missingId;
      }

      id = R.id.subSubject;
      EdmTextInputWithArrow subSubject = ViewBindings.findChildViewById(rootView, id);
      if (subSubject == null) {
        break missingId;
      }

      id = R.id.subject;
      EdmTextInputWithArrow subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvInstructionsLimit;
      AppCompatTextView tvInstructionsLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsLimit == null) {
        break missingId;
      }

      id = R.id.tvSubSubject;
      AppCompatTextView tvSubSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubSubject == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here,
      // after all eighteen lookups succeeded.
      return new CreateGroupFragmentBinding((FrameLayout) rootView, btnAssign, endLevel,
          etClassName, etDescription, grade, gradeRange, layoutGradeRange, normalView,
          radioButtonGrade, radioButtonGradeRange, radioGroup, startLevel, subSubject, subject,
          tvGrade, tvInstructionsLimit, tvSubSubject, tvSubject);
    }
    // getResourceName gives the id in package:type/entry form, so a missing tvSubject produces a
    // message ending in id/tvSubject.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure surfaces at binding time rather than as a
    // later null dereference of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
