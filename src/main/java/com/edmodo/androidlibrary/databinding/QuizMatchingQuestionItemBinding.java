/*
 * Holds the views of the quiz_matching_question_item layout, exposed as final public fields: a
 * RelativeLayout root with an ImageView and two EdmRichTextView children. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first missing id. The instance keeps no other state, so
 * it can be created once per inflated view and reused for as long as that view lives.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizMatchingQuestionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewArrowhead;

  @NonNull
  public final EdmRichTextView richtextviewAnswerChoice;

  @NonNull
  public final EdmRichTextView richtextviewQuestionChoice;

  private QuizMatchingQuestionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewArrowhead, @NonNull EdmRichTextView richtextviewAnswerChoice,
      @NonNull EdmRichTextView richtextviewQuestionChoice) {
    this.rootView = rootView;
    this.imageviewArrowhead = imageviewArrowhead;
    this.richtextviewAnswerChoice = richtextviewAnswerChoice;
    this.richtextviewQuestionChoice = richtextviewQuestionChoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMatchingQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMatchingQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent; the
    // addView below attaches only when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.quiz_matching_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMatchingQuestionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run imageviewArrowhead, then richtextviewAnswerChoice, then
    // richtextviewQuestionChoice; if both text views are absent, the error names
    // richtextviewAnswerChoice, the first one reached.
    missingId: {
      id = R.id.imageviewArrowhead;
      ImageView imageviewArrowhead = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrowhead == null) {
        break missingId;
      }

      id = R.id.richtextviewAnswerChoice;
      EdmRichTextView richtextviewAnswerChoice = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewAnswerChoice == null) {
        break missingId;
      }

      id = R.id.richtextviewQuestionChoice;
      EdmRichTextView richtextviewQuestionChoice = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewQuestionChoice == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after all three
      // children were found.
      return new QuizMatchingQuestionItemBinding((RelativeLayout) rootView, imageviewArrowhead,
          richtextviewAnswerChoice, richtextviewQuestionChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
