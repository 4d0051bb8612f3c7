/*
 * Binds the quiz bottom sheet header layout, whose root is a ConstraintLayout, to typed fields for
 * two image views and two text views. inflate builds R.layout.quiz_bottom_sheet_header and passes
 * its root to bind. bind resolves the four children by ID and throws, naming the first one
 * missing, if any lookup fails.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is always the same object as rootView. bind fills it by casting the root rather than by a
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout constraintQuizOverviewCollapsedTitle;

  @NonNull
  public final AppCompatImageView imageviewForward;

  @NonNull
  public final AppCompatImageView imageviewPrevious;

  @NonNull
  public final AppCompatTextView textviewCollapsedSubmit;

  @NonNull
  public final AppCompatTextView textviewQuestionPosition;

  private QuizBottomSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintQuizOverviewCollapsedTitle,
      @NonNull AppCompatImageView imageviewForward, @NonNull AppCompatImageView imageviewPrevious,
      @NonNull AppCompatTextView textviewCollapsedSubmit,
      @NonNull AppCompatTextView textviewQuestionPosition) {
    this.rootView = rootView;
    this.constraintQuizOverviewCollapsedTitle = constraintQuizOverviewCollapsedTitle;
    this.imageviewForward = imageviewForward;
    this.imageviewPrevious = imageviewPrevious;
    this.textviewCollapsedSubmit = textviewCollapsedSubmit;
    this.textviewQuestionPosition = textviewQuestionPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_bottom_sheet_header, parent, false);
    // A true attachToParent needs a non-null parent, because the add is done by this addView call
    // and not by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizBottomSheetHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its ID left in "id" for the error message.
    int id;
    missingId: {
      // The root is taken before any child lookup. A root that is not a ConstraintLayout therefore
      // fails here with a ClassCastException rather than with a missing-ID error.
      ConstraintLayout constraintQuizOverviewCollapsedTitle = (ConstraintLayout) rootView;

      id = R.id.imageviewForward;
      // A child with this ID whose type is not AppCompatImageView throws a ClassCastException at
      // this assignment and never reaches the break.
      AppCompatImageView imageviewForward = ViewBindings.findChildViewById(rootView, id);
      if (imageviewForward == null) {
        break missingId;
      }

      id = R.id.imageviewPrevious;
      AppCompatImageView imageviewPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPrevious == null) {
        break missingId;
      }

      id = R.id.textviewCollapsedSubmit;
      AppCompatTextView textviewCollapsedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textviewCollapsedSubmit == null) {
        break missingId;
      }

      id = R.id.textviewQuestionPosition;
      AppCompatTextView textviewQuestionPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewQuestionPosition == null) {
        break missingId;
      }

      return new QuizBottomSheetHeaderBinding((ConstraintLayout) rootView,
          constraintQuizOverviewCollapsedTitle, imageviewForward, imageviewPrevious,
          textviewCollapsedSubmit, textviewQuestionPosition);
    }
    // This line is reached only through a break. For example, if imageviewPrevious is found but
    // textviewCollapsedSubmit is not, id holds R.id.textviewCollapsedSubmit and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
