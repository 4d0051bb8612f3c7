/*
 * Binds the assign_assignment_fragment layout, a LinearLayout root holding a toolbar, title texts,
 * due-date and due-time fields, two checkboxes, schedule-late controls and an assign button.
 * inflate builds the tree and passes it to bind. bind resolves twenty child views by id in a fixed
 * order and either builds the binding from all of them or throws with the resource name of the
 * first one missing. The resulting object never changes and only mirrors views that stay owned by
 * the hierarchy.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class AssignAssignmentFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssign;

  /**
   * btnScheduleLate is typed TextView, not Button, so the view under btn_schedule_late only has to
   * be a TextView or a subclass. A Button qualifies, since Button extends TextView.
   */
  @NonNull
  public final TextView btnScheduleLate;

  @NonNull
  public final CheckBox checkboxAddToGradebook;

  @NonNull
  public final CheckBox checkboxLockAfterDueDate;

  @NonNull
  public final ConstraintLayout csAssignTo;

  /**
   * The date and time fields are both EdmDateTextField, so bind throws ClassCastException if
   * either id belongs to another view class.
   */
  @NonNull
  public final EdmDateTextField etDueDate;

  @NonNull
  public final EdmDateTextField etDueTime;

  @NonNull
  public final FrameLayout flScheduleLate;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCancelScheduleTime;

  @NonNull
  public final LinearLayout llScheduleTime;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A framework Toolbar under
   * this id would fail the implicit cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAssignTo;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvDueTime;

  @NonNull
  public final TextView tvOtherOptions;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvScheduleTimeError;

  /**
   * tvTitle is the only field typed AppCompatTextView, so a plain TextView under the tvTitle id
   * would not satisfy it.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the twenty references unchecked. The argument order must match the parameter list,
   * because several neighbouring parameters share a type, and swapping two TextViews would still
   * compile.
   */
  private AssignAssignmentFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAssign,
      @NonNull TextView btnScheduleLate, @NonNull CheckBox checkboxAddToGradebook,
      @NonNull CheckBox checkboxLockAfterDueDate, @NonNull ConstraintLayout csAssignTo,
      @NonNull EdmDateTextField etDueDate, @NonNull EdmDateTextField etDueTime,
      @NonNull FrameLayout flScheduleLate, @NonNull ImageView ivCancel,
      @NonNull ImageView ivCancelScheduleTime, @NonNull LinearLayout llScheduleTime,
      @NonNull Toolbar toolbar, @NonNull TextView tvAssignTo, @NonNull TextView tvAssignmentTitle,
      @NonNull TextView tvDueDate, @NonNull TextView tvDueTime, @NonNull TextView tvOtherOptions,
      @NonNull TextView tvScheduleTime, @NonNull TextView tvScheduleTimeError,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnScheduleLate = btnScheduleLate;
    this.checkboxAddToGradebook = checkboxAddToGradebook;
    this.checkboxLockAfterDueDate = checkboxLockAfterDueDate;
    this.csAssignTo = csAssignTo;
    this.etDueDate = etDueDate;
    this.etDueTime = etDueTime;
    this.flScheduleLate = flScheduleLate;
    this.ivCancel = ivCancel;
    this.ivCancelScheduleTime = ivCancelScheduleTime;
    this.llScheduleTime = llScheduleTime;
    this.toolbar = toolbar;
    this.tvAssignTo = tvAssignTo;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvDueDate = tvDueDate;
    this.tvDueTime = tvDueTime;
    this.tvOtherOptions = tvOtherOptions;
    this.tvScheduleTime = tvScheduleTime;
    this.tvScheduleTimeError = tvScheduleTimeError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignAssignmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignAssignmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand only when attachToParent is true. In that case parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.assign_assignment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing child throws even though the parent
    // already holds the view.
    return bind(root);
  }

  @NonNull
  public static AssignAssignmentFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so after a break it holds the failing view's id. For
    // example, a layout missing both toolbar and tvTitle reports toolbar, because toolbar is
    // checked first.
    missingId: {
      id = R.id.btn_assign;
      Button btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btn_schedule_late;
      // The type is inferred from the local variable, so a lookup only needs the view to be a
      // TextView, even though the id reads like a button.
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

      id = R.id.cs_assign_to;
      ConstraintLayout csAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (csAssignTo == null) {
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

      id = R.id.toolbar;
      // Inferred as the appcompat Toolbar, so a view of the wrong class under this id throws
      // ClassCastException and does not break out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_assign_to;
      TextView tvAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignTo == null) {
        break missingId;
      }

      id = R.id.tv_assignment_title;
      TextView tvAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentTitle == null) {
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

      id = R.id.tv_other_options;
      TextView tvOtherOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherOptions == null) {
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

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all twenty children have been found.
      return new AssignAssignmentFragmentBinding((LinearLayout) rootView, btnAssign, btnScheduleLate,
          checkboxAddToGradebook, checkboxLockAfterDueDate, csAssignTo, etDueDate, etDueTime,
          flScheduleLate, ivCancel, ivCancelScheduleTime, llScheduleTime, toolbar, tvAssignTo,
          tvAssignmentTitle, tvDueDate, tvDueTime, tvOtherOptions, tvScheduleTime,
          tvScheduleTimeError, tvTitle);
    }
    // Only a break reaches this point. The message carries the full package:type/name resource
    // name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
