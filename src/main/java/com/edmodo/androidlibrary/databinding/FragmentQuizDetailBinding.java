/*
 * Holds the quiz detail layout: a FrameLayout root containing a SwipeRefreshLayout, five
 * TextViews, a ProgressTextButton, a LinearLayout submission container and a divider. Both inflate
 * methods funnel into bind, which checks nine ids in a fixed order. It yields either a fully
 * populated binding or a NullPointerException naming the first missing view. Every public field is
 * final and non-null once constructed, and all of them come from the one tree given to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentQuizDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView numberOfQuestions;

  @NonNull
  public final ProgressTextButton startQuiz;

  @NonNull
  public final LinearLayout submissionContainer;

  @NonNull
  public final TextView submissionDate;

  @NonNull
  public final TextView submissionLate;

  @NonNull
  public final TextView textViewGrade;

  @NonNull
  public final TextView timeLimit;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so every instance comes from bind with all nine views already checked for null.
   */
  private FragmentQuizDetailBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull TextView numberOfQuestions,
      @NonNull ProgressTextButton startQuiz, @NonNull LinearLayout submissionContainer,
      @NonNull TextView submissionDate, @NonNull TextView submissionLate,
      @NonNull TextView textViewGrade, @NonNull TextView timeLimit, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.numberOfQuestions = numberOfQuestions;
    this.startQuiz = startQuiz;
    this.submissionContainer = submissionContainer;
    this.submissionDate = submissionDate;
    this.submissionLate = submissionLate;
    this.textViewGrade = textViewGrade;
    this.timeLimit = timeLimit;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; addView below attaches the root,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quiz_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each lookup's generic result is cast to the declared type at its assignment, so a view
      // found under the id but of another class throws ClassCastException instead of reaching the
      // null check.
      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      // id is updated before every lookup; e.g. if normalView is found and numberOfQuestions is
      // not, the break leaves id on numberOfQuestions and the message names it.
      id = R.id.numberOfQuestions;
      TextView numberOfQuestions = ViewBindings.findChildViewById(rootView, id);
      if (numberOfQuestions == null) {
        break missingId;
      }

      id = R.id.startQuiz;
      ProgressTextButton startQuiz = ViewBindings.findChildViewById(rootView, id);
      if (startQuiz == null) {
        break missingId;
      }

      id = R.id.submissionContainer;
      LinearLayout submissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (submissionContainer == null) {
        break missingId;
      }

      id = R.id.submissionDate;
      TextView submissionDate = ViewBindings.findChildViewById(rootView, id);
      if (submissionDate == null) {
        break missingId;
      }

      id = R.id.submissionLate;
      TextView submissionLate = ViewBindings.findChildViewById(rootView, id);
      if (submissionLate == null) {
        break missingId;
      }

      id = R.id.textViewGrade;
      TextView textViewGrade = ViewBindings.findChildViewById(rootView, id);
      if (textViewGrade == null) {
        break missingId;
      }

      id = R.id.timeLimit;
      TextView timeLimit = ViewBindings.findChildViewById(rootView, id);
      if (timeLimit == null) {
        break missingId;
      }

      // Last lookup; since the target is a plain View, only absence can fail it, not the view's
      // type.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All nine children exist at this point; the root must still be a FrameLayout for the cast
      // to succeed.
      return new FragmentQuizDetailBinding((FrameLayout) rootView, normalView, numberOfQuestions,
          startQuiz, submissionContainer, submissionDate, submissionLate, textViewGrade, timeLimit,
          viewDivider);
    }
    // Builds the exception text from the resource name of whichever id was current when the block
    // broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
