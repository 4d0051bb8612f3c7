/*
 * Gives typed access to the multiple-choice quiz layout: its NestedScrollView root, the answers
 * RecyclerView and the teacher-comment ViewStub. inflate builds the tree from the layout resource
 * and hands it to bind, which finds the two required children in a fixed order and fails with the
 * resource name of the first missing id. bind can also be called directly on a tree inflated
 * elsewhere.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizTakingMultipleChoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewAnswers;

  @NonNull
  public final ViewStub stubTeacherComment;

  private QuizTakingMultipleChoiceFragmentBinding(@NonNull
      androidx.core.widget.NestedScrollView rootView, @NonNull RecyclerView recyclerViewAnswers,
      @NonNull ViewStub stubTeacherComment) {
    this.rootView = rootView;
    this.recyclerViewAnswers = recyclerViewAnswers;
    this.stubTeacherComment = stubTeacherComment;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingMultipleChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingMultipleChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_multiple_choice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingMultipleChoiceFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run the answers list first, then the stub, so when both are absent the exception
    // names recyclerViewAnswers.
    missingId: {
      id = R.id.recyclerViewAnswers;
      RecyclerView recyclerViewAnswers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAnswers == null) {
        break missingId;
      }

      id = R.id.stubTeacherComment;
      ViewStub stubTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (stubTeacherComment == null) {
        break missingId;
      }

      return new QuizTakingMultipleChoiceFragmentBinding(
          (androidx.core.widget.NestedScrollView) rootView, recyclerViewAnswers, stubTeacherComment
      );
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
