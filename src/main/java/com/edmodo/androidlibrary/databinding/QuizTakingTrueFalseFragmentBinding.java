/*
 * Gives typed access to the true/false quiz layout: the NestedScrollView root, a RadioGroup with
 * its true and false RadioButtons, and the teacher-comment ViewStub. The inflate overloads build
 * the tree from the layout resource and pass the root to bind, which finds each required child and
 * fails with the first missing id's name. The buttons and group are looked up independently
 * beneath the root, so bind checks only that each exists, not that the buttons sit inside the
 * group.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizTakingTrueFalseFragmentBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final RadioButton radiobuttonFalse;

  @NonNull
  public final RadioButton radiobuttonTrue;

  @NonNull
  public final RadioGroup radiogroupAnswer;

  @NonNull
  public final ViewStub stubTeacherComment;

  private QuizTakingTrueFalseFragmentBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull RadioButton radiobuttonFalse, @NonNull RadioButton radiobuttonTrue,
      @NonNull RadioGroup radiogroupAnswer, @NonNull ViewStub stubTeacherComment) {
    this.rootView = rootView;
    this.radiobuttonFalse = radiobuttonFalse;
    this.radiobuttonTrue = radiobuttonTrue;
    this.radiogroupAnswer = radiogroupAnswer;
    this.stubTeacherComment = stubTeacherComment;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    // Returns the same root object bind received.
    return rootView;
  }

  @NonNull
  public static QuizTakingTrueFalseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingTrueFalseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_true_false_fragment, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingTrueFalseFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow declaration order, false button before true button before group, so if both
    // buttons are missing the message names radiobuttonFalse.
    missingId: {
      id = R.id.radiobuttonFalse;
      RadioButton radiobuttonFalse = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonFalse == null) {
        break missingId;
      }

      id = R.id.radiobuttonTrue;
      RadioButton radiobuttonTrue = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonTrue == null) {
        break missingId;
      }

      id = R.id.radiogroupAnswer;
      RadioGroup radiogroupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupAnswer == null) {
        break missingId;
      }

      id = R.id.stubTeacherComment;
      ViewStub stubTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (stubTeacherComment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView and throws ClassCastException
      // otherwise.
      return new QuizTakingTrueFalseFragmentBinding((androidx.core.widget.NestedScrollView) rootView,
          radiobuttonFalse, radiobuttonTrue, radiogroupAnswer, stubTeacherComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers catching layout errors must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
