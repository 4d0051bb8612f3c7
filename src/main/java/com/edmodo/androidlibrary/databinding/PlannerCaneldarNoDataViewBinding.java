/*
 * Wraps the planner no-data view, whose root is a SwipeRefreshLayout holding a message text and a
 * planner link text. The inflate overloads hand the new tree to bind, which checks both text views
 * and throws, naming the first one that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class PlannerCaneldarNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the one root.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView tvVisitPlanner;

  private PlannerCaneldarNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView tvVisitPlanner) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.tvVisitPlanner = tvVisitPlanner;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerCaneldarNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannerCaneldarNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent set layout params without adding the view, so
    // the add below happens at most once.
    View root = inflater.inflate(R.layout.planner_caneldar_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerCaneldarNoDataViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // No lookup is made for noDataView because the root itself is taken. Only the two text views
      // can be reported missing, and a root of any other type fails this cast first.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.tvVisitPlanner;
      TextView tvVisitPlanner = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitPlanner == null) {
        break missingId;
      }

      return new PlannerCaneldarNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
          textviewNoData, tvVisitPlanner);
    }
    // id is the last value set before the break; for example, it is R.id.tvVisitPlanner when
    // textviewNoData was found but tvVisitPlanner was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
