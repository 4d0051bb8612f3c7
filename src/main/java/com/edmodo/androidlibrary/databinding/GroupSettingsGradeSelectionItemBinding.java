/*
 * Binds a grade-level selection row: a RangeBar plus two text views, all under a RelativeLayout.
 * Both inflate overloads build the view and call bind. bind looks up the range bar, the
 * grade-level text and the label in that order and returns the holder only when all three are
 * found. At the first missing child, binding stops and a NullPointerException names it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

public final class GroupSettingsGradeSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RangeBar rangeBarGradeLevel;

  @NonNull
  public final TextView textViewGradeLevel;

  @NonNull
  public final TextView textViewLabel;

  private GroupSettingsGradeSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RangeBar rangeBarGradeLevel, @NonNull TextView textViewGradeLevel,
      @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.rangeBarGradeLevel = rangeBarGradeLevel;
    this.textViewGradeLevel = textViewGradeLevel;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSettingsGradeSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsGradeSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only shapes layout params; attaching happens below when
    // requested, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.group_settings_grade_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsGradeSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if the RangeBar is present but textViewGradeLevel is not, the
    // break leaves id at R.id.textViewGradeLevel and textViewLabel is never searched.
    missingId: {
      id = R.id.rangeBarGradeLevel;
      RangeBar rangeBarGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (rangeBarGradeLevel == null) {
        break missingId;
      }

      id = R.id.textViewGradeLevel;
      TextView textViewGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewGradeLevel == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise ClassCastException is thrown.
      return new GroupSettingsGradeSelectionItemBinding((RelativeLayout) rootView,
          rangeBarGradeLevel, textViewGradeLevel, textViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
