/*
 * Wraps the views of the add_school_details_fragment layout so callers reach them as typed fields
 * instead of repeated lookups. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * required child, fails fast on the first one absent, and only then runs the private constructor.
 * The binding holds nothing but those view references, so it stays valid for as long as the
 * inflated hierarchy does.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

public final class AddSchoolDetailsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText edittextSchoolName;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RangeBar rangebarGradeLevel;

  @NonNull
  public final TextView textviewCountry;

  @NonNull
  public final TextView textviewGradeRange;

  private AddSchoolDetailsFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button buttonNext,
      @NonNull EditText edittextSchoolName, @NonNull LinearLayout normalView,
      @NonNull RangeBar rangebarGradeLevel, @NonNull TextView textviewCountry,
      @NonNull TextView textviewGradeRange) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.edittextSchoolName = edittextSchoolName;
    this.normalView = normalView;
    this.rangebarGradeLevel = rangebarGradeLevel;
    this.textviewCountry = textviewCountry;
    this.textviewGradeRange = textviewGradeRange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSchoolDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSchoolDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.add_school_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSchoolDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource ID in id before the lookup, so a break out of this block
    // leaves id naming the first required child that was not found. For example, if buttonNext is
    // found but edittextSchoolName is not, the exception names edittextSchoolName and the later
    // lookups never run.
    missingId: {
      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edittextSchoolName;
      EditText edittextSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (edittextSchoolName == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rangebarGradeLevel;
      RangeBar rangebarGradeLevel = ViewBindings.findChildViewById(rootView, id);
      if (rangebarGradeLevel == null) {
        break missingId;
      }

      id = R.id.textviewCountry;
      TextView textviewCountry = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountry == null) {
        break missingId;
      }

      id = R.id.textviewGradeRange;
      TextView textviewGradeRange = ViewBindings.findChildViewById(rootView, id);
      if (textviewGradeRange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a FrameLayout.
      return new AddSchoolDetailsFragmentBinding((FrameLayout) rootView, buttonNext,
          edittextSchoolName, normalView, rangebarGradeLevel, textviewCountry, textviewGradeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
