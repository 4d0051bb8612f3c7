/*
 * Binds the quiz grade layout: a LinearLayout root holding an EditText and a TextView. inflate
 * creates the tree and calls bind, which looks up both ids in order. bind then builds the binding
 * or throws a NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentQuizGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextGrade;

  /**
   * Bound as a TextView rather than an EditText, so bind accepts any TextView under this id.
   */
  @NonNull
  public final TextView editTextTotal;

  private FragmentQuizGradeBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextGrade,
      @NonNull TextView editTextTotal) {
    this.rootView = rootView;
    this.editTextGrade = editTextGrade;
    this.editTextTotal = editTextTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is explicit below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quiz_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizGradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // editTextGrade is checked first, so when both views are missing the message names
      // editTextGrade.
      id = R.id.editTextGrade;
      EditText editTextGrade = ViewBindings.findChildViewById(rootView, id);
      if (editTextGrade == null) {
        break missingId;
      }

      // Reached only if editTextGrade was found; a break here leaves id on editTextTotal for the
      // message.
      id = R.id.editTextTotal;
      TextView editTextTotal = ViewBindings.findChildViewById(rootView, id);
      if (editTextTotal == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even though both
      // children were found.
      return new FragmentQuizGradeBinding((LinearLayout) rootView, editTextGrade, editTextTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
