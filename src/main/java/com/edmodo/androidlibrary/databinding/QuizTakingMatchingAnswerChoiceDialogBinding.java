/*
 * Binds the quiz_taking_matching_answer_choice_dialog layout, a LinearLayout root that is also the
 * bottomSheet field, holding a RecyclerView of choices and a rich text question. bind casts the
 * root first, then looks up the two children in order, returning the binding or throwing a
 * NullPointerException named after the first missing id. Both inflate overloads delegate to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizTakingMatchingAnswerChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView recyclerViewAnswerChoices;

  @NonNull
  public final EdmRichTextView richtextviewQuestionChoice;

  private QuizTakingMatchingAnswerChoiceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RecyclerView recyclerViewAnswerChoices,
      @NonNull EdmRichTextView richtextviewQuestionChoice) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.recyclerViewAnswerChoices = recyclerViewAnswerChoices;
    this.richtextviewQuestionChoice = richtextviewQuestionChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_matching_answer_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked. id is still assigned before the first
      // break, as Java's definite-assignment rule requires for the message below.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.recyclerViewAnswerChoices;
      RecyclerView recyclerViewAnswerChoices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAnswerChoices == null) {
        break missingId;
      }

      id = R.id.richtextviewQuestionChoice;
      EdmRichTextView richtextviewQuestionChoice = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewQuestionChoice == null) {
        break missingId;
      }

      return new QuizTakingMatchingAnswerChoiceDialogBinding((LinearLayout) rootView, bottomSheet,
          recyclerViewAnswerChoices, richtextviewQuestionChoice);
    }
    // Only reached through a break, so id always names the lookup that returned null: either
    // recyclerViewAnswerChoices or richtextviewQuestionChoice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
