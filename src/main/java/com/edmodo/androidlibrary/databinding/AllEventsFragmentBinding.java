/*
 * Binds the all_events_fragment layout, which holds two SwipeRefreshLayout views, one for the
 * normal list and one for the empty state, plus the RecyclerView and the empty-state description
 * text. inflate creates the layout and passes its root to bind, which finds the four children and
 * either builds the holder or throws a NullPointerException naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AllEventsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * noDataView and normalView share a type, so only their ids tell them apart in bind; swapping
   * the ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textviewNoDataDescription;

  /**
   * Only bind calls this, so all four view fields are non-null.
   */
  private AllEventsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllEventsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllEventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the returned view, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.all_events_fragment, parent, false);
    // A null parent with attachToParent set to true would fail here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllEventsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break carries the id of the view that was not found.
    missingId: {
      id = R.id.noDataView;
      SwipeRefreshLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textviewNoDataDescription;
      TextView textviewNoDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a FrameLayout.
      return new AllEventsFragmentBinding((FrameLayout) rootView, noDataView, normalView,
          recyclerView, textviewNoDataDescription);
    }
    // getResourceName turns the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
