/*
 * Binds the old_fragment_student_assignment_detail layout, a CoordinatorLayout whose app bar holds
 * a collapsing toolbar, tabs, two icons and two text views, with a pager beside it. inflate
 * creates the layout and passes the root to bind. bind looks up all nine children in a fixed order
 * and builds the holder only once every one is found. The first absent id stops the search and is
 * reported in a NullPointerException. Fields are final and assigned once, so the holder never
 * changes after construction.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class OldFragmentStudentAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FlexibleSwipeableViewPager assignmentPager;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageViewCheckboxIcon;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayoutAssignmentTabs;

  @NonNull
  public final TextView textViewDueSubmissionDate;

  @NonNull
  public final TextView textViewName;

  /**
   * The ten views arrive already checked by bind. The parameter order must match the order bind
   * passes them in: two parameters are ImageViews and two are TextViews, so a swap would still
   * compile but would wire the wrong view to a field.
   */
  private OldFragmentStudentAssignmentDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FlexibleSwipeableViewPager assignmentPager,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView imageViewCheckboxIcon, @NonNull ImageView imageViewClockIcon,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayoutAssignmentTabs,
      @NonNull TextView textViewDueSubmissionDate, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assignmentPager = assignmentPager;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageViewCheckboxIcon = imageViewCheckboxIcon;
    this.imageViewClockIcon = imageViewClockIcon;
    this.normalView = normalView;
    this.tabLayoutAssignmentTabs = tabLayoutAssignmentTabs;
    this.textViewDueSubmissionDate = textViewDueSubmissionDate;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentStudentAssignmentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentStudentAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets the parent set layout params while this method controls
    // attachment. With attachToParent true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.old_fragment_student_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentStudentAssignmentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id holds exactly the view that
      // failed. If appBarLayout and textViewName were both absent, only appBarLayout would be
      // reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.assignmentPager;
      FlexibleSwipeableViewPager assignmentPager = ViewBindings.findChildViewById(rootView, id);
      if (assignmentPager == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Both icons are ImageViews, so only their ids tell them apart. The checkbox is resolved
      // first and is the one reported when both are missing.
      id = R.id.imageViewCheckboxIcon;
      ImageView imageViewCheckboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckboxIcon == null) {
        break missingId;
      }

      id = R.id.imageViewClockIcon;
      ImageView imageViewClockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClockIcon == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tabLayoutAssignmentTabs;
      TabLayout tabLayoutAssignmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAssignmentTabs == null) {
        break missingId;
      }

      // The two TextViews are likewise told apart only by id. Keep each id paired with its own
      // local so the constructor receives them in the right places.
      id = R.id.textViewDueSubmissionDate;
      TextView textViewDueSubmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueSubmissionDate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeeded. The root must be a CoordinatorLayout, or the
      // cast throws ClassCastException.
      return new OldFragmentStudentAssignmentDetailBinding((CoordinatorLayout) rootView,
          appBarLayout, assignmentPager, collapsingToolbarLayout, imageViewCheckboxIcon,
          imageViewClockIcon, normalView, tabLayoutAssignmentTabs, textViewDueSubmissionDate,
          textViewName);
    }
    // Converts the failing id into its resource name for the message. This needs id to be a
    // resource known to rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
