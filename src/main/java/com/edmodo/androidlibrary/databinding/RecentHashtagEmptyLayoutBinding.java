/*
 * Gives typed access to the empty state of the recent-hashtag list: a SwipeRefreshLayout root and
 * the TextView that shows the no-data message. bind has only one real lookup; the noDataView field
 * is the root itself, cast once and stored under both names. A root of any other type fails with
 * ClassCastException before the text view is searched for.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecentHashtagEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from its argument.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  private RecentHashtagEmptyLayoutBinding(@NonNull
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout noDataView,
      @NonNull TextView textviewNoData) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentHashtagEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentHashtagEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_hashtag_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentHashtagEmptyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is taken as noDataView directly, so id is not yet set here; the only break below
      // happens after id is assigned.
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout noDataView = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      return new RecentHashtagEmptyLayoutBinding(
          (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, noDataView,
          textviewNoData
      );
    }
    // Since textviewNoData is the only lookup, this message can only ever name
    // R.id.textviewNoData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
