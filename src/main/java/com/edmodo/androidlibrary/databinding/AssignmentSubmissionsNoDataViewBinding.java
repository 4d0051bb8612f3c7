/*
 * Binds the assignment_submissions_no_data_view layout, a SwipeRefreshLayout root with one
 * empty-state text view, to typed fields. The root is also exposed as noDataView, so listeners set
 * through either field act on the same SwipeRefreshLayout.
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

public final class AssignmentSubmissionsNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  private AssignmentSubmissionsNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentSubmissionsNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSubmissionsNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_submissions_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSubmissionsNoDataViewBinding bind(@NonNull View rootView) {
    // Casting before the lookup means a root of another type throws ClassCastException even if
    // textviewNoData exists.
    SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

    // With only one required child, a direct throw replaces the labeled block used where several
    // children are checked.
    int id = R.id.textviewNoData;
    TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
    if (textviewNoData == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // noDataView and the first argument are the same object, so getRoot() == noDataView.
    return new AssignmentSubmissionsNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
        textviewNoData);
  }
}
