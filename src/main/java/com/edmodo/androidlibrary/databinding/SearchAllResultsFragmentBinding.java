/*
 * Holds typed references to the views of the search_all_results_fragment layout: a
 * NestedScrollView, two SwipeRefreshLayouts, five RecyclerViews and two result-count labels. The
 * inflate overloads build the layout and pass its root to bind. bind finds each child by id, casts
 * the root to FrameLayout, and builds the binding only when every lookup succeeds. A missing child
 * ends bind with a NullPointerException carrying that id's resource name. The root is kept both
 * privately for getRoot and in the public rootView field, always as the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchAllResultsFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same cast root here and to the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * noData is a NestedScrollView and noDataView a SwipeRefreshLayout; they are separate views
   * found under different ids.
   */
  @NonNull
  public final NestedScrollView noData;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvGroupV2;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final RecyclerView rvPeople;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final RecyclerView rvResources;

  @NonNull
  public final TextView tvNoDataResultCount;

  /**
   * Count label for the normal view, distinct from tvNoDataResultCount; both must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextView tvResultCount;

  private SearchAllResultsFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull NestedScrollView noData, @NonNull SwipeRefreshLayout noDataView,
      @NonNull SwipeRefreshLayout normalView, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvGroupV2, @NonNull RecyclerView rvPages,
      @NonNull RecyclerView rvPeople, @NonNull RecyclerView rvPosts,
      @NonNull RecyclerView rvResources, @NonNull TextView tvNoDataResultCount,
      @NonNull TextView tvResultCount) {
    this.rootView_ = rootView_;
    this.noData = noData;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.rootView = rootView;
    this.rvGroupV2 = rvGroupV2;
    this.rvPages = rvPages;
    this.rvPeople = rvPeople;
    this.rvPosts = rvPosts;
    this.rvResources = rvResources;
    this.tvNoDataResultCount = tvNoDataResultCount;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchAllResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAllResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind always gets the inflated root; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.search_all_results_fragment, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAllResultsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Each lookup assigns id first, so whichever check breaks leaves its own id for the message.
    // Lookups follow the constructor's argument order, which decides the reported id when several
    // views are missing.
    missingId: {
      id = R.id.noData;
      NestedScrollView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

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

      // The cast sits between lookups: if the root is not a FrameLayout, it throws
      // ClassCastException before rvGroupV2 is looked up.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.rvGroupV2;
      RecyclerView rvGroupV2 = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupV2 == null) {
        break missingId;
      }

      id = R.id.rvPages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.rvPeople;
      RecyclerView rvPeople = ViewBindings.findChildViewById(rootView, id);
      if (rvPeople == null) {
        break missingId;
      }

      id = R.id.rvPosts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.rvResources;
      RecyclerView rvResources = ViewBindings.findChildViewById(rootView, id);
      if (rvResources == null) {
        break missingId;
      }

      id = R.id.tvNoDataResultCount;
      TextView tvNoDataResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataResultCount == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // The root is cast again here, so both root fields end up holding one object.
      return new SearchAllResultsFragmentBinding((FrameLayout) rootView, noData, noDataView,
          normalView, rootView_, rvGroupV2, rvPages, rvPeople, rvPosts, rvResources,
          tvNoDataResultCount, tvResultCount);
    }
    // Only reached after a break; the id left there becomes the resource name in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
