/*
 * Binds the quiz_taking_matching_answer_choice layout, a ConstraintLayout root with a check box,
 * an indicator image and a rich text answer. The root is also exposed as
 * constraintQuizButtonContainer, so that field and getRoot() return the same ConstraintLayout.
 * Both inflate overloads end in bind, which throws a NullPointerException naming the first child
 * id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizTakingMatchingAnswerChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxCorrectState;

  /**
   * Same object as getRoot(), so changes to its constraints or listeners apply to the whole item.
   */
  @NonNull
  public final ConstraintLayout constraintQuizButtonContainer;

  @NonNull
  public final ImageView imageviewIndicator;

  @NonNull
  public final EdmRichTextView richtextviewAnswer;

  private QuizTakingMatchingAnswerChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxCorrectState,
      @NonNull ConstraintLayout constraintQuizButtonContainer,
      @NonNull ImageView imageviewIndicator, @NonNull EdmRichTextView richtextviewAnswer) {
    this.rootView = rootView;
    this.checkboxCorrectState = checkboxCorrectState;
    this.constraintQuizButtonContainer = constraintQuizButtonContainer;
    this.imageviewIndicator = imageviewIndicator;
    this.richtextviewAnswer = richtextviewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_matching_answer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.checkboxCorrectState;
      AppCompatCheckBox checkboxCorrectState = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCorrectState == null) {
        break missingId;
      }

      // The container is the root, so it is cast rather than searched for among the children. If
      // the root is not a ConstraintLayout, ClassCastException is thrown here, after the check box
      // lookup has already succeeded. id is not updated, and no break can happen before its next
      // assignment.
      ConstraintLayout constraintQuizButtonContainer = (ConstraintLayout) rootView;

      id = R.id.imageviewIndicator;
      ImageView imageviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIndicator == null) {
        break missingId;
      }

      id = R.id.richtextviewAnswer;
      EdmRichTextView richtextviewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewAnswer == null) {
        break missingId;
      }

      // rootView is cast a second time; any mismatch has already failed at the earlier cast, so
      // this one only repeats it.
      return new QuizTakingMatchingAnswerChoiceBinding((ConstraintLayout) rootView, checkboxCorrectState,
          constraintQuizButtonContainer, imageviewIndicator, richtextviewAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
