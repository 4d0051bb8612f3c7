/*
 * Binds the assignment_submission_item layout to typed fields: a submission content text, a
 * resubmission request text and a submit date, all under a LinearLayout root. The root is also
 * exposed as llSubmissionContainer, so getRoot and that field return the same object. inflate
 * creates the tree and defers to bind, which checks each child and throws on the first missing
 * one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AssignmentSubmissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout llSubmissionContainer;

  @NonNull
  public final TextView tbSubmissionContent;

  @NonNull
  public final TextView tvRequestResubmission;

  @NonNull
  public final TextView tvSubmitDate;

  private AssignmentSubmissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSubmissionContainer, @NonNull TextView tbSubmissionContent,
      @NonNull TextView tvRequestResubmission, @NonNull TextView tvSubmitDate) {
    this.rootView = rootView;
    this.llSubmissionContainer = llSubmissionContainer;
    this.tbSubmissionContent = tbSubmissionContent;
    this.tvRequestResubmission = tvRequestResubmission;
    this.tvSubmitDate = tvSubmitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentSubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so that the value handed to bind is the item's own root.
    View root = inflater.inflate(R.layout.assignment_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSubmissionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-child check runs.
      LinearLayout llSubmissionContainer = (LinearLayout) rootView;

      id = R.id.tbSubmissionContent;
      TextView tbSubmissionContent = ViewBindings.findChildViewById(rootView, id);
      if (tbSubmissionContent == null) {
        break missingId;
      }

      id = R.id.tvRequestResubmission;
      TextView tvRequestResubmission = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestResubmission == null) {
        break missingId;
      }

      id = R.id.tvSubmitDate;
      TextView tvSubmitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDate == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as
      // llSubmissionContainer.
      return new AssignmentSubmissionItemBinding((LinearLayout) rootView, llSubmissionContainer,
          tbSubmissionContent, tvRequestResubmission, tvSubmitDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
