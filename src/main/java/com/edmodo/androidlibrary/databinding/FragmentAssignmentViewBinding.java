/*
 * Binds the views of the fragment_assignment_view layout, whose root is a CoordinatorLayout, to
 * fourteen typed final fields. These are an app bar, a filter button, a reminder row with its
 * close icon and tip text, a swipe-refresh container, a group RecyclerView, and text views for the
 * assignment details and sort labels. Every instance is built through bind, which checks each id
 * in a fixed order. bind either returns a complete binding or throws, so a binding never holds a
 * null view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAssignmentViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is CoordinatorLayout rather than
   * View so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final ImageView ivReminderClose;

  @NonNull
  public final LinearLayout llSendReminder;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final TextView tvAssignmentAssign;

  @NonNull
  public final TextView tvAssignmentAverage;

  @NonNull
  public final TextView tvAssignmentDue;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvGradeSort;

  @NonNull
  public final TextView tvGraded;

  @NonNull
  public final TextView tvNameSort;

  @NonNull
  public final TextView tvReminderTip;

  /**
   * Private so that bind is the only way to build an instance, which is what lets every field be
   * marked non-null.
   */
  private FragmentAssignmentViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnFilter,
      @NonNull ImageView ivReminderClose, @NonNull LinearLayout llSendReminder,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView rvGroupList,
      @NonNull TextView tvAssignmentAssign, @NonNull TextView tvAssignmentAverage,
      @NonNull TextView tvAssignmentDue, @NonNull TextView tvAssignmentTitle,
      @NonNull TextView tvGradeSort, @NonNull TextView tvGraded, @NonNull TextView tvNameSort,
      @NonNull TextView tvReminderTip) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFilter = btnFilter;
    this.ivReminderClose = ivReminderClose;
    this.llSendReminder = llSendReminder;
    this.normalView = normalView;
    this.rvGroupList = rvGroupList;
    this.tvAssignmentAssign = tvAssignmentAssign;
    this.tvAssignmentAverage = tvAssignmentAverage;
    this.tvAssignmentDue = tvAssignmentDue;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvGradeSort = tvGradeSort;
    this.tvGraded = tvGraded;
    this.tvNameSort = tvNameSort;
    this.tvReminderTip = tvReminderTip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and the
    // layout_ attributes on its root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps those layout params and returns the inflated root itself
    // instead of parent.
    View root = inflater.inflate(R.layout.fragment_assignment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and leave the block at the first null. When several views are
    // absent, only the first one in this order is reported.
    missingId: {
      id = R.id.appBarLayout;
      // The result is typed by the variable it is assigned to. A view with this id but an
      // incompatible class throws ClassCastException here instead of being treated as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.ivReminderClose;
      ImageView ivReminderClose = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderClose == null) {
        break missingId;
      }

      id = R.id.llSendReminder;
      LinearLayout llSendReminder = ViewBindings.findChildViewById(rootView, id);
      if (llSendReminder == null) {
        break missingId;
      }

      id = R.id.normalView;
      // normalView is also an id in other layouts, but the search is confined to rootView, so the
      // view found is the one inside this layout.
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rvGroupList;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.tvAssignmentAssign;
      TextView tvAssignmentAssign = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentAssign == null) {
        break missingId;
      }

      id = R.id.tvAssignmentAverage;
      TextView tvAssignmentAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentAverage == null) {
        break missingId;
      }

      id = R.id.tvAssignmentDue;
      TextView tvAssignmentDue = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentDue == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTitle;
      TextView tvAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.tvGradeSort;
      TextView tvGradeSort = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeSort == null) {
        break missingId;
      }

      id = R.id.tvGraded;
      TextView tvGraded = ViewBindings.findChildViewById(rootView, id);
      if (tvGraded == null) {
        break missingId;
      }

      id = R.id.tvNameSort;
      TextView tvNameSort = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSort == null) {
        break missingId;
      }

      id = R.id.tvReminderTip;
      TextView tvReminderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. The found views are passed
      // in the constructor's parameter order, which matches the lookup order.
      return new FragmentAssignmentViewBinding((CoordinatorLayout) rootView, appBarLayout, btnFilter,
          ivReminderClose, llSendReminder, normalView, rvGroupList, tvAssignmentAssign,
          tvAssignmentAverage, tvAssignmentDue, tvAssignmentTitle, tvGradeSort, tvGraded,
          tvNameSort, tvReminderTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The exception is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
