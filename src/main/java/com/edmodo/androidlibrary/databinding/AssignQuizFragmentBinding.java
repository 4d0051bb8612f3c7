/*
 * Holds direct references to the views of the assign-quiz layout, so callers can read and set them
 * without searching by id. A caller either inflates the layout through one of the inflate methods,
 * which both end in bind, or passes an already inflated view to bind. bind looks up each required
 * child under the root in a fixed order and stops at the first one that is absent by throwing.
 * Otherwise it builds an instance whose final fields never change afterwards. The root must be a
 * LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmDateTextField;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class AssignQuizFragmentBinding implements ViewBinding {
  /**
   * The same object bind received, kept with the narrower LinearLayout type so getRoot can return
   * it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssign;

  /**
   * Declared as a TextView even though its name begins with btn, so bind accepts any TextView with
   * this id and callers get only TextView methods without a cast.
   */
  @NonNull
  public final TextView btnScheduleLate;

  @NonNull
  public final CheckBox checkboxAddToGradebook;

  @NonNull
  public final CheckBox checkboxLockAfterDueDate;

  @NonNull
  public final CheckBox checkboxRandomizeQuestions;

  @NonNull
  public final CheckBox checkboxShowCorrectAnswerUponCompletion;

  @NonNull
  public final CheckBox checkboxShowScoreUponCompletion;

  @NonNull
  public final CheckBox checkboxUnlimitedTime;

  @NonNull
  public final ConstraintLayout csAssignTo;

  @NonNull
  public final EdmTextInputWithArrow editGrade;

  @NonNull
  public final EdmTextInputWithArrow editLabel;

  @NonNull
  public final EdmTextInputWithArrow editSubject;

  @NonNull
  public final EdmDateTextField etDueDate;

  @NonNull
  public final EdmDateTextField etDueTime;

  @NonNull
  public final EditText etTimeLimit;

  @NonNull
  public final FrameLayout flScheduleLate;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCancelScheduleTime;

  @NonNull
  public final LinearLayout llScheduleTime;

  /**
   * This is the androidx Toolbar, which does not extend the framework android.widget.Toolbar, so a
   * framework Toolbar under this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAssignTo;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvDueTime;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOtherOptions;

  @NonNull
  public final TextView tvQuizDetail;

  @NonNull
  public final TextView tvQuizTitle;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvScheduleTimeError;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTimeLimit;

  /**
   * The only field typed as AppCompatTextView; a plain TextView found under this id fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes the root followed by the 33 views in exactly the order bind passes them. Many parameters
   * share the TextView or CheckBox type, so swapping two of them here or in bind would still
   * compile and would point fields at the wrong views.
   */
  private AssignQuizFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAssign,
      @NonNull TextView btnScheduleLate, @NonNull CheckBox checkboxAddToGradebook,
      @NonNull CheckBox checkboxLockAfterDueDate, @NonNull CheckBox checkboxRandomizeQuestions,
      @NonNull CheckBox checkboxShowCorrectAnswerUponCompletion,
      @NonNull CheckBox checkboxShowScoreUponCompletion, @NonNull CheckBox checkboxUnlimitedTime,
      @NonNull ConstraintLayout csAssignTo, @NonNull EdmTextInputWithArrow editGrade,
      @NonNull EdmTextInputWithArrow editLabel, @NonNull EdmTextInputWithArrow editSubject,
      @NonNull EdmDateTextField etDueDate, @NonNull EdmDateTextField etDueTime,
      @NonNull EditText etTimeLimit, @NonNull FrameLayout flScheduleLate, @NonNull ImageView ivCancel,
      @NonNull ImageView ivCancelScheduleTime, @NonNull LinearLayout llScheduleTime,
      @NonNull Toolbar toolbar, @NonNull TextView tvAssignTo, @NonNull TextView tvDueDate,
      @NonNull TextView tvDueTime, @NonNull TextView tvGrade, @NonNull TextView tvLabel,
      @NonNull TextView tvOtherOptions, @NonNull TextView tvQuizDetail, @NonNull TextView tvQuizTitle,
      @NonNull TextView tvScheduleTime, @NonNull TextView tvScheduleTimeError,
      @NonNull TextView tvSubject, @NonNull TextView tvTimeLimit, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnScheduleLate = btnScheduleLate;
    this.checkboxAddToGradebook = checkboxAddToGradebook;
    this.checkboxLockAfterDueDate = checkboxLockAfterDueDate;
    this.checkboxRandomizeQuestions = checkboxRandomizeQuestions;
    this.checkboxShowCorrectAnswerUponCompletion = checkboxShowCorrectAnswerUponCompletion;
    this.checkboxShowScoreUponCompletion = checkboxShowScoreUponCompletion;
    this.checkboxUnlimitedTime = checkboxUnlimitedTime;
    this.csAssignTo = csAssignTo;
    this.editGrade = editGrade;
    this.editLabel = editLabel;
    this.editSubject = editSubject;
    this.etDueDate = etDueDate;
    this.etDueTime = etDueTime;
    this.etTimeLimit = etTimeLimit;
    this.flScheduleLate = flScheduleLate;
    this.ivCancel = ivCancel;
    this.ivCancelScheduleTime = ivCancelScheduleTime;
    this.llScheduleTime = llScheduleTime;
    this.toolbar = toolbar;
    this.tvAssignTo = tvAssignTo;
    this.tvDueDate = tvDueDate;
    this.tvDueTime = tvDueTime;
    this.tvGrade = tvGrade;
    this.tvLabel = tvLabel;
    this.tvOtherOptions = tvOtherOptions;
    this.tvQuizDetail = tvQuizDetail;
    this.tvQuizTitle = tvQuizTitle;
    this.tvScheduleTime = tvScheduleTime;
    this.tvScheduleTimeError = tvScheduleTimeError;
    this.tvSubject = tvSubject;
    this.tvTimeLimit = tvTimeLimit;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls give the same object. The return
   * type is narrowed from ViewBinding's View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into LayoutParams; the caller must add the root to a container itself.
   */
  @NonNull
  public static AssignQuizFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's LayoutParams even if
   * attachToParent is false. When attachToParent is true, parent must not be null, because addView
   * is called on it.
   */
  @NonNull
  public static AssignQuizFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout's own root and not the
    // parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.assign_quiz_fragment, parent, false);
    if (attachToParent) {
      // Adds the root at the end of parent's children, keeping the LayoutParams that were built
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one made by inflate. Throws
   * NullPointerException for the first absent id, and ClassCastException if a found view or the
   * root has a different type than declared.
   */
  @NonNull
  public static AssignQuizFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    // The labeled block is left only by break. Finding every view ends the block with a return, so
    // the throw below is reached only when something is missing.
    missingId: {
      // Example: if btn_assign is found but btn_schedule_late is not, id is left at
      // R.id.btn_schedule_late, and the message names that resource.
      id = R.id.btn_assign;
      // Assigning the generic result to Button also acts as a type check on the found view.
      Button btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btn_schedule_late;
      TextView btnScheduleLate = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleLate == null) {
        break missingId;
      }

      id = R.id.checkbox_add_to_gradebook;
      CheckBox checkboxAddToGradebook = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAddToGradebook == null) {
        break missingId;
      }

      id = R.id.checkbox_lock_after_due_date;
      CheckBox checkboxLockAfterDueDate = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLockAfterDueDate == null) {
        break missingId;
      }

      id = R.id.checkbox_randomize_questions;
      CheckBox checkboxRandomizeQuestions = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRandomizeQuestions == null) {
        break missingId;
      }

      id = R.id.checkbox_show_correct_answer_upon_completion;
      CheckBox checkboxShowCorrectAnswerUponCompletion = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowCorrectAnswerUponCompletion == null) {
        break missingId;
      }

      id = R.id.checkbox_show_score_upon_completion;
      CheckBox checkboxShowScoreUponCompletion = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowScoreUponCompletion == null) {
        break missingId;
      }

      id = R.id.checkbox_unlimited_time;
      CheckBox checkboxUnlimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUnlimitedTime == null) {
        break missingId;
      }

      id = R.id.cs_assign_to;
      ConstraintLayout csAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (csAssignTo == null) {
        break missingId;
      }

      id = R.id.editGrade;
      EdmTextInputWithArrow editGrade = ViewBindings.findChildViewById(rootView, id);
      if (editGrade == null) {
        break missingId;
      }

      id = R.id.editLabel;
      EdmTextInputWithArrow editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.editSubject;
      EdmTextInputWithArrow editSubject = ViewBindings.findChildViewById(rootView, id);
      if (editSubject == null) {
        break missingId;
      }

      id = R.id.et_due_date;
      EdmDateTextField etDueDate = ViewBindings.findChildViewById(rootView, id);
      if (etDueDate == null) {
        break missingId;
      }

      id = R.id.et_due_time;
      EdmDateTextField etDueTime = ViewBindings.findChildViewById(rootView, id);
      if (etDueTime == null) {
        break missingId;
      }

      id = R.id.et_time_limit;
      EditText etTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (etTimeLimit == null) {
        break missingId;
      }

      id = R.id.fl_schedule_late;
      FrameLayout flScheduleLate = ViewBindings.findChildViewById(rootView, id);
      if (flScheduleLate == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_cancel_schedule_time;
      ImageView ivCancelScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelScheduleTime == null) {
        break missingId;
      }

      id = R.id.ll_schedule_time;
      LinearLayout llScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleTime == null) {
        break missingId;
      }

      // Lookup order follows the field list, not the screen layout, and this order decides which
      // id is reported when several views are missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_assign_to;
      TextView tvAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignTo == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tv_due_time;
      TextView tvDueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDueTime == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_other_options;
      TextView tvOtherOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherOptions == null) {
        break missingId;
      }

      id = R.id.tv_quiz_detail;
      TextView tvQuizDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizDetail == null) {
        break missingId;
      }

      id = R.id.tv_quiz_title;
      TextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tv_schedule_time;
      TextView tvScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTime == null) {
        break missingId;
      }

      id = R.id.tv_schedule_time_error;
      TextView tvScheduleTimeError = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTimeError == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_time_limit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // even when the root's type is also wrong.
      return new AssignQuizFragmentBinding((LinearLayout) rootView, btnAssign, btnScheduleLate,
          checkboxAddToGradebook, checkboxLockAfterDueDate, checkboxRandomizeQuestions,
          checkboxShowCorrectAnswerUponCompletion, checkboxShowScoreUponCompletion,
          checkboxUnlimitedTime, csAssignTo, editGrade, editLabel, editSubject, etDueDate, etDueTime,
          etTimeLimit, flScheduleLate, ivCancel, ivCancelScheduleTime, llScheduleTime, toolbar,
          tvAssignTo, tvDueDate, tvDueTime, tvGrade, tvLabel, tvOtherOptions, tvQuizDetail,
          tvQuizTitle, tvScheduleTime, tvScheduleTimeError, tvSubject, tvTimeLimit, tvTitle);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message can be read. The local String may share the label's name because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat joins the fixed prefix and the name; the exception carries no cause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
