/*
 * Inflates or wraps the activity_quiz layout, which has a CoordinatorLayout root, and gathers five
 * required descendants: two FrameLayouts, an AppCompatTextView, a Toolbar and a plain View. Both
 * inflate overloads funnel into bind. bind checks each id in turn and builds the holder only when
 * all are found; otherwise it throws, naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityQuizBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout framelayoutQuizBottomSheet;

  @NonNull
  public final AppCompatTextView textviewCenterTitle;

  /**
   * This is the androidx.appcompat Toolbar. The lookup result is assigned to this type, so a view
   * of another class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View viewBottomSheetShade;

  private ActivityQuizBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout framelayoutQuizBottomSheet,
      @NonNull AppCompatTextView textviewCenterTitle, @NonNull Toolbar toolbar,
      @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.framelayoutQuizBottomSheet = framelayoutQuizBottomSheet;
    this.textviewCenterTitle = textviewCenterTitle;
    this.toolbar = toolbar;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches through the inflater, so bind gets
    // the inflated root; attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. For example, with contentFrame
    // present and framelayoutQuizBottomSheet absent, id stays at the bottom sheet's id, and
    // textviewCenterTitle, toolbar and the shade are never searched for.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.framelayoutQuizBottomSheet;
      FrameLayout framelayoutQuizBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutQuizBottomSheet == null) {
        break missingId;
      }

      id = R.id.textviewCenterTitle;
      AppCompatTextView textviewCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCenterTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewBottomSheetShade;
      View viewBottomSheetShade = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      return new ActivityQuizBinding((CoordinatorLayout) rootView, contentFrame,
          framelayoutQuizBottomSheet, textviewCenterTitle, toolbar, viewBottomSheetShade);
    }
    // The failure is thrown as NullPointerException, so a caller catching only other exception
    // types will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
