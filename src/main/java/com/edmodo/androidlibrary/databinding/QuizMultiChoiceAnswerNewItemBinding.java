/*
 * Binds the quiz_multi_choice_answer_new_item layout, whose LinearLayout root holds a check box,
 * an indicator image, a rich text answer, a button container and a nested attachment layout. The
 * nested layout is found as a plain View and handed to QuizAttachmentItemBinding.bind, so its own
 * children are checked there and it is exposed as a binding rather than a view. As in the other
 * bindings, inflate delegates to bind, which either returns a fully populated instance or throws a
 * NullPointerException naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizMultiChoiceAnswerNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included attachment layout, not a View; reach its views through its own fields
   * or its getRoot().
   */
  @NonNull
  public final QuizAttachmentItemBinding answerAttachment;

  @NonNull
  public final AppCompatCheckBox checkboxCorrectState;

  @NonNull
  public final ConstraintLayout constraintQuizButtonContainer;

  @NonNull
  public final ImageView imageviewIndicator;

  /**
   * Same object as the root returned by getRoot(), kept under its own name.
   */
  @NonNull
  public final LinearLayout linearlayoutContainer;

  @NonNull
  public final EdmRichTextView richtextviewAnswer;

  private QuizMultiChoiceAnswerNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull QuizAttachmentItemBinding answerAttachment,
      @NonNull AppCompatCheckBox checkboxCorrectState,
      @NonNull ConstraintLayout constraintQuizButtonContainer,
      @NonNull ImageView imageviewIndicator, @NonNull LinearLayout linearlayoutContainer,
      @NonNull EdmRichTextView richtextviewAnswer) {
    this.rootView = rootView;
    this.answerAttachment = answerAttachment;
    this.checkboxCorrectState = checkboxCorrectState;
    this.constraintQuizButtonContainer = constraintQuizButtonContainer;
    this.imageviewIndicator = imageviewIndicator;
    this.linearlayoutContainer = linearlayoutContainer;
    this.richtextviewAnswer = richtextviewAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMultiChoiceAnswerNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMultiChoiceAnswerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_multi_choice_answer_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMultiChoiceAnswerNewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.answerAttachment;
      View answerAttachment = ViewBindings.findChildViewById(rootView, id);
      if (answerAttachment == null) {
        break missingId;
      }
      // Runs the nested bind before the remaining lookups, so a missing view inside the attachment
      // layout throws from QuizAttachmentItemBinding.bind with its own id, even if
      // checkboxCorrectState below is also missing.
      QuizAttachmentItemBinding binding_answerAttachment = QuizAttachmentItemBinding.bind(answerAttachment);

      id = R.id.checkboxCorrectState;
      AppCompatCheckBox checkboxCorrectState = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCorrectState == null) {
        break missingId;
      }

      id = R.id.constraintQuizButtonContainer;
      ConstraintLayout constraintQuizButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintQuizButtonContainer == null) {
        break missingId;
      }

      id = R.id.imageviewIndicator;
      ImageView imageviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIndicator == null) {
        break missingId;
      }

      // The root itself is this container, so it is cast rather than searched for among the
      // children. The id variable still holds R.id.imageviewIndicator here, but no break can
      // happen until id is reassigned.
      LinearLayout linearlayoutContainer = (LinearLayout) rootView;

      id = R.id.richtextviewAnswer;
      EdmRichTextView richtextviewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewAnswer == null) {
        break missingId;
      }

      return new QuizMultiChoiceAnswerNewItemBinding((LinearLayout) rootView, binding_answerAttachment,
          checkboxCorrectState, constraintQuizButtonContainer, imageviewIndicator,
          linearlayoutContainer, richtextviewAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
