/*
 * Holds typed references to the views of the edit_quiz_fragment layout, so callers can reach them
 * without repeated lookups. A caller gets an instance in one of two ways. inflate builds the
 * layout and hands its root to bind, or bind is called directly on a root that is already
 * inflated. Both paths end in bind, which looks up every required view and fails on the first one
 * that is absent. The instance keeps no other state, and each field points at the same view object
 * that lives in the hierarchy under getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

public final class EditQuizFragmentBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot. bind casts the given view to RelativeLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  /**
   * This is not a view but the binding of an included layout. Reach its views through this object,
   * and its own root through divider.getRoot().
   */
  @NonNull
  public final DividerLineViewGrayBinding divider;

  @NonNull
  public final AppCompatEditText etInstructions;

  @NonNull
  public final AppCompatEditText etQuizTitle;

  @NonNull
  public final EdmTextInputWithArrow grade;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final EdmTextInputWithArrow label;

  @NonNull
  public final ScrollView normalView;

  @NonNull
  public final EdmTextInputWithArrow subject;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvInstructions;

  @NonNull
  public final AppCompatTextView tvInstructionsLimit;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvQuizTitle;

  @NonNull
  public final AppCompatTextView tvQuizTitleText;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument was found before
   * construction. The constructor only stores references and checks nothing itself.
   */
  private EditQuizFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull DividerLineViewGrayBinding divider,
      @NonNull AppCompatEditText etInstructions, @NonNull AppCompatEditText etQuizTitle,
      @NonNull EdmTextInputWithArrow grade, @NonNull ImageView ivCancel,
      @NonNull EdmTextInputWithArrow label, @NonNull ScrollView normalView,
      @NonNull EdmTextInputWithArrow subject, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvGrade, @NonNull AppCompatTextView tvInstructions,
      @NonNull AppCompatTextView tvInstructionsLimit, @NonNull AppCompatTextView tvLabel,
      @NonNull AppCompatTextView tvQuizTitle, @NonNull AppCompatTextView tvQuizTitleText,
      @NonNull AppCompatTextView tvSubject, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.divider = divider;
    this.etInstructions = etInstructions;
    this.etQuizTitle = etQuizTitle;
    this.grade = grade;
    this.ivCancel = ivCancel;
    this.label = label;
    this.normalView = normalView;
    this.subject = subject;
    this.toolbar = toolbar;
    this.tvGrade = tvGrade;
    this.tvInstructions = tvInstructions;
    this.tvInstructionsLimit = tvInstructionsLimit;
    this.tvLabel = tvLabel;
    this.tvQuizTitle = tvQuizTitle;
    this.tvQuizTitleText = tvQuizTitleText;
    this.tvSubject = tvSubject;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static EditQuizFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditQuizFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to. A parent, if
    // given, still supplies the root's layout parameters, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.edit_quiz_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static EditQuizFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every lookup leave through one break. id always holds the last id
    // tried, so the code after the block can name exactly which view was absent.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById searches the views under rootView by id and returns null when none
      // matches, which is the only failure checked here. The lookups run in field order, so only
      // the first missing view is reported.
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The divider view is found first and then wrapped by its own binding class, whose bind
      // handles the views inside that included layout.
      DividerLineViewGrayBinding bindingDivider = DividerLineViewGrayBinding.bind(divider);

      id = R.id.etInstructions;
      AppCompatEditText etInstructions = ViewBindings.findChildViewById(rootView, id);
      if (etInstructions == null) {
        break missingId;
      }

      id = R.id.etQuizTitle;
      AppCompatEditText etQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (etQuizTitle == null) {
        break missingId;
      }

      id = R.id.grade;
      EdmTextInputWithArrow grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.label;
      EdmTextInputWithArrow label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.normalView;
      ScrollView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.subject;
      EdmTextInputWithArrow subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      AppCompatTextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvInstructionsLimit;
      AppCompatTextView tvInstructionsLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsLimit == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      AppCompatTextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tvQuizTitleText;
      AppCompatTextView tvQuizTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitleText == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new EditQuizFragmentBinding((RelativeLayout) rootView, btnNext, bindingDivider,
          etInstructions, etQuizTitle, grade, ivCancel, label, normalView, subject, toolbar,
          tvGrade, tvInstructions, tvInstructionsLimit, tvLabel, tvQuizTitle, tvQuizTitleText,
          tvSubject, tvTitle);
    }
    // For example, if etQuizTitle is absent, id still holds R.id.etQuizTitle. getResourceName
    // turns it into a name of the form package:id/etQuizTitle, and the message becomes "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
