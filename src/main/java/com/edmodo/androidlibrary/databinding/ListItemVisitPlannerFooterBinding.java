/*
 * Holds the views of the list_item_visit_planner_footer layout: a LinearLayout root and its one
 * required TextView. Both inflate overloads build the view tree and hand it to bind, so bind is
 * the single place where children are resolved and checked. A caller either inflates a new tree or
 * binds a root that is already inflated.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemVisitPlannerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVisitPlanner;

  /**
   * Private, so bind is the only way to create an instance, and every field then refers to a view
   * that was actually found.
   */
  private ListItemVisitPlannerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVisitPlanner) {
    this.rootView = rootView;
    this.tvVisitPlanner = tvVisitPlanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitPlannerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitPlannerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the right layout params for root, and false keeps it
    // detached so that adding it happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.list_item_visit_planner_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitPlannerFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvVisitPlanner;
      TextView tvVisitPlanner = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitPlanner == null) {
        break missingId;
      }

      return new ListItemVisitPlannerFooterBinding((LinearLayout) rootView, tvVisitPlanner);
    }
    // Reached only through a break, so id still holds the lookup that failed and the message names
    // it, for example ending in id/tvVisitPlanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
