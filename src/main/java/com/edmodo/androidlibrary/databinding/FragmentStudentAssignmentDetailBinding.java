/*
 * Binds the views of the fragment_student_assignment_detail layout to typed fields so callers can
 * read them without repeated id lookups. Callers either use an inflate overload, which inflates
 * the layout and passes the new root to bind, or call bind directly on a root they already have.
 * bind checks fifteen required child ids in a fixed order and builds an instance only when every
 * one is found. The first missing id ends the walk and is reported by resource name in a
 * NullPointerException. The resulting object holds only final references, so it always reflects
 * the tree it was bound to.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStudentAssignmentDetailBinding implements ViewBinding {
  /**
   * The root of the bound tree, typed as LinearLayout because bind casts the given view to that
   * type; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressTextButton btnSubmit;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout llBottomController;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAssignmentState;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvSubmissionState;

  @NonNull
  public final View vGroupColor;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private, so the only path to an instance is bind, which has already confirmed that every
   * argument was found non-null.
   */
  private FragmentStudentAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressTextButton btnSubmit,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout llBottomController, @NonNull LinearLayout normalView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAssignmentState,
      @NonNull TextView tvAssignmentTitle, @NonNull TextView tvCreatorName,
      @NonNull TextView tvDueDate, @NonNull TextView tvGroupName,
      @NonNull TextView tvSubmissionState, @NonNull View vGroupColor,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.linearLayout = linearLayout;
    this.llBottomController = llBottomController;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.tvAssignmentState = tvAssignmentState;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvCreatorName = tvCreatorName;
    this.tvDueDate = tvDueDate;
    this.tvGroupName = tvGroupName;
    this.tvSubmissionState = tvSubmissionState;
    this.vGroupColor = vGroupColor;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here. This also makes bind receive the layout's own root rather than the parent; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_student_assignment_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then fails here with a
      // NullPointerException, so callers that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentAssignmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup sits inside this labeled block. A failed lookup breaks out with id still
    // holding the id just tried, and a complete pass leaves through the return, so the code after
    // the block runs only on a failure.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in the sequence
      // is named; for example, if both tvDueDate and viewPager are missing, the error names
      // tvDueDate.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      ProgressTextButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llBottomController;
      FrameLayout llBottomController = ViewBindings.findChildViewById(rootView, id);
      if (llBottomController == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAssignmentState;
      TextView tvAssignmentState = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentState == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTitle;
      TextView tvAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvSubmissionState;
      TextView tvSubmissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmissionState == null) {
        break missingId;
      }

      id = R.id.vGroupColor;
      View vGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (vGroupColor == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new FragmentStudentAssignmentDetailBinding((LinearLayout) rootView, appBarLayout,
          btnSubmit, collapsingToolbarLayout, linearLayout, llBottomController, normalView,
          tabLayout, tvAssignmentState, tvAssignmentTitle, tvCreatorName, tvDueDate, tvGroupName,
          tvSubmissionState, vGroupColor, viewPager);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that handles layout mismatches must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
