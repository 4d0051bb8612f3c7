/*
 * Binds the no-data layout, whose root is a SwipeRefreshLayout that holds a single required
 * TextView. The inflate methods inflate the layout and pass the result to bind. bind casts the
 * root first, then looks up the text view and either throws with the id's resource name or returns
 * an instance.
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

public final class AssignmentCommentsNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  /**
   * rootView and noDataView always receive the same object from bind, so both fields and getRoot
   * refer to one SwipeRefreshLayout.
   */
  private AssignmentCommentsNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static AssignmentCommentsNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentCommentsNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.assignment_comments_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentCommentsNoDataViewBinding bind(@NonNull View rootView) {
    // The root view is itself the no-data view.
    SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

    // Because the cast above runs first, a root of another type fails with ClassCastException
    // before the text view is checked.
    int id;
    missingId: {
      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      return new AssignmentCommentsNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
          textviewNoData);
    }
    // Example: if textviewNoData is absent, id still holds R.id.textviewNoData, and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
