/*
 * Gives typed access to the shared question header views: an AttachmentsView and four TextViews
 * for question text, correctness status, points and type. Unlike the other bindings, the root is
 * not a view of its own: inflate adds the layout's views straight into the caller's parent and
 * binds against that parent, so getRoot returns the container passed in. bind walks the five
 * children in declaration order and throws with the name of the first one it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.detail.views.AttachmentsView;

public final class QuizTakingQuestionBaseBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given; it is a plain View
   * because no particular container type is required.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AttachmentsView avAttachments;

  @NonNull
  public final TextView richtextviewQuestion;

  @NonNull
  public final TextView textviewAnswerCorrectStatus;

  @NonNull
  public final TextView textviewQuestionPoints;

  @NonNull
  public final TextView textviewQuestionType;

  private QuizTakingQuestionBaseBinding(@NonNull View rootView,
      @NonNull AttachmentsView avAttachments, @NonNull TextView richtextviewQuestion,
      @NonNull TextView textviewAnswerCorrectStatus, @NonNull TextView textviewQuestionPoints,
      @NonNull TextView textviewQuestionType) {
    this.rootView = rootView;
    this.avAttachments = avAttachments;
    this.richtextviewQuestion = richtextviewQuestion;
    this.textviewAnswerCorrectStatus = textviewAnswerCorrectStatus;
    this.textviewQuestionPoints = textviewQuestionPoints;
    this.textviewQuestionType = textviewQuestionType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingQuestionBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check stops a null parent before inflation, since there would be nothing to add
    // the views to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the inflated views become children
    // of parent; a second call would add a second set.
    inflater.inflate(R.layout.quiz_taking_question_base, parent);
    return bind(parent);
  }

  @NonNull
  public static QuizTakingQuestionBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With five lookups, a missing textviewQuestionPoints leaves id on that entry even though the
    // three before it were found.
    missingId: {
      id = R.id.avAttachments;
      AttachmentsView avAttachments = ViewBindings.findChildViewById(rootView, id);
      if (avAttachments == null) {
        break missingId;
      }

      id = R.id.richtextviewQuestion;
      TextView richtextviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewQuestion == null) {
        break missingId;
      }

      id = R.id.textviewAnswerCorrectStatus;
      TextView textviewAnswerCorrectStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnswerCorrectStatus == null) {
        break missingId;
      }

      id = R.id.textviewQuestionPoints;
      TextView textviewQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (textviewQuestionPoints == null) {
        break missingId;
      }

      id = R.id.textviewQuestionType;
      TextView textviewQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (textviewQuestionType == null) {
        break missingId;
      }

      return new QuizTakingQuestionBaseBinding(rootView, avAttachments, richtextviewQuestion,
          textviewAnswerCorrectStatus, textviewQuestionPoints, textviewQuestionType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
