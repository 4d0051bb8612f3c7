/*
 * Gives typed access to the fragment_grade layout: a LinearLayout root and the two EditText fields
 * editTextGrade and editTextTotal. inflate builds the tree and passes its root to bind, which
 * finds both ids beneath the root, throws if either is missing, and otherwise returns a binding
 * whose final fields are all non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextGrade;

  @NonNull
  public final EditText editTextTotal;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentGradeBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextGrade,
      @NonNull EditText editTextTotal) {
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
  public static FragmentGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the result is the layout root even when attachToParent is true; parent
    // then must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // editTextGrade is checked before editTextTotal, so if both are absent the message names
      // editTextGrade.
      id = R.id.editTextGrade;
      EditText editTextGrade = ViewBindings.findChildViewById(rootView, id);
      if (editTextGrade == null) {
        break missingId;
      }

      id = R.id.editTextTotal;
      EditText editTextTotal = ViewBindings.findChildViewById(rootView, id);
      if (editTextTotal == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout or this cast throws.
      return new FragmentGradeBinding((LinearLayout) rootView, editTextGrade, editTextTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
