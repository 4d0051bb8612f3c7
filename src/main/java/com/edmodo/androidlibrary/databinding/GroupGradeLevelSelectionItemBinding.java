/*
 * Binds the group_grade_level_selection_item layout: a RangeBar, a title text, and start and end
 * level texts, all inside a ConstraintLayout root. inflate funnels into bind, which resolves the
 * four children in turn and hands them to the private constructor. The class adds no listener
 * linking the range bar to the texts; it only holds the references.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

public final class GroupGradeLevelSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RangeBar rangebarGradeLevel;

  @NonNull
  public final TextView textviewEndGradeLevel;

  @NonNull
  public final TextView textviewGradeTitle;

  @NonNull
  public final TextView textviewStartGradeLevel;

  private GroupGradeLevelSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeBar rangebarGradeLevel, @NonNull TextView textviewEndGradeLevel,
      @NonNull TextView textviewGradeTitle, @NonNull TextView textviewStartGradeLevel) {
    this.rootView = rootView;
    this.rangebarGradeLevel = rangebarGradeLevel;
    this.textviewEndGradeLevel = textviewEndGradeLevel;
    this.textviewGradeTitle = textviewGradeTitle;
    this.textviewStartGradeLevel = textviewStartGradeLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupGradeLevelSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are taken from a container, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupGradeLevelSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and attaching is done by hand below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_grade_level_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupGradeLevelSelectionItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // The layout must use the com.edmodo.rangebar RangeBar class at this id, or the assignment
      // throws ClassCastException.
      id = R.id.rangebarGradeLevel;
      RangeBar rangebarGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (rangebarGradeLevel == null) {
        break missingId;
      }

      id = R.id.textviewEndGradeLevel;
      TextView textviewEndGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (textviewEndGradeLevel == null) {
        break missingId;
      }

      id = R.id.textviewGradeTitle;
      TextView textviewGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewGradeTitle == null) {
        break missingId;
      }

      id = R.id.textviewStartGradeLevel;
      TextView textviewStartGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (textviewStartGradeLevel == null) {
        break missingId;
      }

      return new GroupGradeLevelSelectionItemBinding((ConstraintLayout) rootView,
          rangebarGradeLevel, textviewEndGradeLevel, textviewGradeTitle, textviewStartGradeLevel);
    }
    // id holds whichever lookup failed first. With textviewGradeTitle absent, for instance, the
    // message names that resource and textviewStartGradeLevel is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
