/*
 * Inflates or wraps the activity_quiz_item_preview layout, which has a CoordinatorLayout root, and
 * binds two descendants. They use the same id names as the bottom sheet and shade in
 * ActivityQuizBinding. inflate hands the root to bind, which checks both ids before constructing;
 * otherwise it throws, naming the missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityQuizItemPreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout framelayoutQuizBottomSheet;

  /**
   * Plain View type, so only the presence of the id is checked, not the view's class.
   */
  @NonNull
  public final View viewBottomSheetShade;

  private ActivityQuizItemPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout framelayoutQuizBottomSheet, @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.framelayoutQuizBottomSheet = framelayoutQuizBottomSheet;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_quiz_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizItemPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The bottom sheet is checked first, so when both views are absent the message names
    // framelayoutQuizBottomSheet.
    missingId: {
      id = R.id.framelayoutQuizBottomSheet;
      FrameLayout framelayoutQuizBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutQuizBottomSheet == null) {
        break missingId;
      }

      id = R.id.viewBottomSheetShade;
      View viewBottomSheetShade = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout raises ClassCastException here, after both lookups
      // have passed.
      return new ActivityQuizItemPreviewBinding((CoordinatorLayout) rootView,
          framelayoutQuizBottomSheet, viewBottomSheetShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
