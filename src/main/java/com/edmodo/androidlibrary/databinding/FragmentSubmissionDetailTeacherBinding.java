/*
 * Binds the fragment_submission_detail_teacher layout: a FrameLayout root holding the grade
 * controls, the text response and the attachment list. Instances come only from bind, which both
 * inflate overloads call. bind resolves seven child views in a fixed order and throws, naming the
 * id, as soon as one is missing. The fields are final and non-null, so a caller holding a binding
 * can use every view without checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.assignment.AttachmentsLinearLayout;

public final class FragmentSubmissionDetailTeacherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonGrade;

  @NonNull
  public final RelativeLayout gradeContainer;

  /**
   * Uses the app's own AttachmentsLinearLayout type. The generic lookup in bind casts to this
   * type, so a view with this id of any other class fails with ClassCastException.
   */
  @NonNull
  public final AttachmentsLinearLayout submissionAttachments;

  @NonNull
  public final TextView textViewAssignmentTextResponse;

  @NonNull
  public final TextView textViewGrade;

  @NonNull
  public final TextView textViewGradeDate;

  @NonNull
  public final TextView textViewGradeTitle;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private FragmentSubmissionDetailTeacherBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonGrade, @NonNull RelativeLayout gradeContainer,
      @NonNull AttachmentsLinearLayout submissionAttachments,
      @NonNull TextView textViewAssignmentTextResponse, @NonNull TextView textViewGrade,
      @NonNull TextView textViewGradeDate, @NonNull TextView textViewGradeTitle) {
    this.rootView = rootView;
    this.buttonGrade = buttonGrade;
    this.gradeContainer = gradeContainer;
    this.submissionAttachments = submissionAttachments;
    this.textViewAssignmentTextResponse = textViewAssignmentTextResponse;
    this.textViewGrade = textViewGrade;
    this.textViewGradeDate = textViewGradeDate;
    this.textViewGradeTitle = textViewGradeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmissionDetailTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmissionDetailTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. The root comes back detached, and the step below adds it,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_submission_detail_teacher, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmissionDetailTeacherBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If, say, both textViewGrade and textViewGradeTitle are missing,
    // only textViewGrade is reported, because it is checked first.
    int id;
    missingId: {
      id = R.id.buttonGrade;
      Button buttonGrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonGrade == null) {
        break missingId;
      }

      id = R.id.gradeContainer;
      RelativeLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.submissionAttachments;
      AttachmentsLinearLayout submissionAttachments = ViewBindings.findChildViewById(rootView, id);
      if (submissionAttachments == null) {
        break missingId;
      }

      id = R.id.textViewAssignmentTextResponse;
      TextView textViewAssignmentTextResponse = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssignmentTextResponse == null) {
        break missingId;
      }

      id = R.id.textViewGrade;
      TextView textViewGrade = ViewBindings.findChildViewById(rootView, id);
      if (textViewGrade == null) {
        break missingId;
      }

      id = R.id.textViewGradeDate;
      TextView textViewGradeDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewGradeDate == null) {
        break missingId;
      }

      id = R.id.textViewGradeTitle;
      TextView textViewGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewGradeTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new FragmentSubmissionDetailTeacherBinding((FrameLayout) rootView, buttonGrade,
          gradeContainer, submissionAttachments, textViewAssignmentTextResponse, textViewGrade,
          textViewGradeDate, textViewGradeTitle);
    }
    // The resource name makes the exception message readable. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
