/*
 * Holds typed references to the views of the quiz matching layout: a NestedScrollView root, a
 * LinearLayout, the choices RecyclerView and the teacher-comment ViewStub. Both inflate overloads
 * end in bind, which looks up every required child once and either builds the holder or throws
 * naming the first missing id. The references are final, so a binding stays tied to the one view
 * tree it was bound from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizTakingMatchingFragmentBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerViewQuestionChoices;

  @NonNull
  public final ViewStub stubTeacherComment;

  private QuizTakingMatchingFragmentBinding(@NonNull
      androidx.core.widget.NestedScrollView rootView, @NonNull LinearLayout normalView,
      @NonNull RecyclerView recyclerViewQuestionChoices, @NonNull ViewStub stubTeacherComment) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerViewQuestionChoices = recyclerViewQuestionChoices;
    this.stubTeacherComment = stubTeacherComment;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingMatchingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingMatchingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params; the addView below
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_taking_matching_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingMatchingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed; if
    // normalView is found but the RecyclerView is not, id holds R.id.recyclerViewQuestionChoices.
    missingId: {
      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerViewQuestionChoices;
      RecyclerView recyclerViewQuestionChoices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuestionChoices == null) {
        break missingId;
      }

      id = R.id.stubTeacherComment;
      ViewStub stubTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (stubTeacherComment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new QuizTakingMatchingFragmentBinding((androidx.core.widget.NestedScrollView) rootView,
          normalView, recyclerViewQuestionChoices, stubTeacherComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
