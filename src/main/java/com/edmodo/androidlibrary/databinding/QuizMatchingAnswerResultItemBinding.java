/*
 * Binds the views of the quiz_matching_answer_result_item layout to final fields so callers skip
 * their own lookups: a LinearLayout root holding two EdmRichTextView children and one TextView. A
 * caller gets an instance by inflating the layout through inflate, which then delegates to bind,
 * or by passing an already inflated root straight to bind. bind fails fast with a
 * NullPointerException naming the first child id it cannot find, so every field of a returned
 * instance is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizMatchingAnswerResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmRichTextView richtextviewAnswer1;

  @NonNull
  public final EdmRichTextView richtextviewAnswer2;

  @NonNull
  public final TextView textviewAnswerIndex;

  private QuizMatchingAnswerResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull EdmRichTextView richtextviewAnswer1, @NonNull EdmRichTextView richtextviewAnswer2,
      @NonNull TextView textviewAnswerIndex) {
    this.rootView = rootView;
    this.richtextviewAnswer1 = richtextviewAnswer1;
    this.richtextviewAnswer2 = richtextviewAnswer2;
    this.textviewAnswerIndex = textviewAnswerIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is never
   * attached; the caller adds it wherever it belongs.
   */
  @NonNull
  public static QuizMatchingAnswerResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMatchingAnswerResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for
    // parent, while the next step decides on attaching; attachToParent true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.quiz_matching_answer_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMatchingAnswerResultItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.richtextviewAnswer1;
      EdmRichTextView richtextviewAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewAnswer1 == null) {
        break missingId;
      }

      id = R.id.richtextviewAnswer2;
      EdmRichTextView richtextviewAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (richtextviewAnswer2 == null) {
        break missingId;
      }

      id = R.id.textviewAnswerIndex;
      TextView textviewAnswerIndex = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnswerIndex == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here even when all three children were found.
      return new QuizMatchingAnswerResultItemBinding((LinearLayout) rootView, richtextviewAnswer1,
          richtextviewAnswer2, textviewAnswerIndex);
    }
    // Turns the id left by the failed lookup into its resource name; with richtextviewAnswer1
    // missing, this is the name of R.id.richtextviewAnswer1, since lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
