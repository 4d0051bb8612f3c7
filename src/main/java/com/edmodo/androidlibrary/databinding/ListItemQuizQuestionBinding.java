/*
 * Binds the quiz question row: a ConstraintLayout root with four text views. Calls run inflate,
 * then bind, then the private constructor. bind is also the entry point when the view tree was
 * inflated by other code.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemQuizQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQuestionIndex;

  @NonNull
  public final TextView tvQuestionStatus;

  @NonNull
  public final TextView tvQuestionSumary;

  @NonNull
  public final TextView tvQuestionType;

  /**
   * All four text views arrive non-null, because bind returns before calling this if any lookup
   * fails.
   */
  private ListItemQuizQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvQuestionIndex, @NonNull TextView tvQuestionStatus,
      @NonNull TextView tvQuestionSumary, @NonNull TextView tvQuestionType) {
    this.rootView = rootView;
    this.tvQuestionIndex = tvQuestionIndex;
    this.tvQuestionStatus = tvQuestionStatus;
    this.tvQuestionSumary = tvQuestionSumary;
    this.tvQuestionType = tvQuestionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; the branch below adds it to parent only when
    // asked, and a null parent there would fail at addView.
    View root = inflater.inflate(R.layout.list_item_quiz_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemQuizQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in field order: index, status, summary, type. id always holds the ID of the
    // search that just ran, so the throw after the block names the right view.
    missingId: {
      id = R.id.tvQuestionIndex;
      TextView tvQuestionIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionIndex == null) {
        break missingId;
      }

      id = R.id.tvQuestionStatus;
      TextView tvQuestionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionStatus == null) {
        break missingId;
      }

      id = R.id.tvQuestionSumary;
      TextView tvQuestionSumary = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionSumary == null) {
        break missingId;
      }

      id = R.id.tvQuestionType;
      TextView tvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemQuizQuestionBinding((ConstraintLayout) rootView, tvQuestionIndex,
          tvQuestionStatus, tvQuestionSumary, tvQuestionType);
    }
    // getResourceName yields a name of the form package:id/entry for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
