/*
 * Gives typed access to the short-answer quiz layout: a NestedScrollView root holding an EditText
 * for the answer, an EdmRichTextView, a your-answer TextView and the teacher-comment ViewStub.
 * inflate produces the tree from the layout resource and passes its root to bind, which resolves
 * all four children in order before building the holder. If any is absent, bind throws a
 * NullPointerException naming the first absent id, so a caller never receives a partly filled
 * binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizTakingShortAnswerFragmentBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final EditText edittextShortAnswer;

  @NonNull
  public final EdmRichTextView richtextShortAnswer;

  @NonNull
  public final ViewStub stubTeacherComment;

  @NonNull
  public final TextView tvYourAnswer;

  private QuizTakingShortAnswerFragmentBinding(@NonNull
      androidx.core.widget.NestedScrollView rootView, @NonNull EditText edittextShortAnswer,
      @NonNull EdmRichTextView richtextShortAnswer, @NonNull ViewStub stubTeacherComment,
      @NonNull TextView tvYourAnswer) {
    this.rootView = rootView;
    this.edittextShortAnswer = edittextShortAnswer;
    this.richtextShortAnswer = richtextShortAnswer;
    this.stubTeacherComment = stubTeacherComment;
    this.tvYourAnswer = tvYourAnswer;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingShortAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingShortAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added afterward, so with attachToParent false the
    // parent merely shapes its layout params.
    View root = inflater.inflate(R.layout.quiz_taking_short_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingShortAnswerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup share one exit; the return inside is the only
    // normal way out.
    missingId: {
      id = R.id.edittextShortAnswer;
      EditText edittextShortAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edittextShortAnswer == null) {
        break missingId;
      }

      id = R.id.richtextShortAnswer;
      EdmRichTextView richtextShortAnswer = ViewBindings.findChildViewById(rootView, id);
      if (richtextShortAnswer == null) {
        break missingId;
      }

      id = R.id.stubTeacherComment;
      ViewStub stubTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (stubTeacherComment == null) {
        break missingId;
      }

      id = R.id.tvYourAnswer;
      TextView tvYourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvYourAnswer == null) {
        break missingId;
      }

      return new QuizTakingShortAnswerFragmentBinding((androidx.core.widget.NestedScrollView) rootView,
          edittextShortAnswer, richtextShortAnswer, stubTeacherComment, tvYourAnswer);
    }
    // Reached only via break, with id naming the view that failed, e.g. R.id.tvYourAnswer when the
    // first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
