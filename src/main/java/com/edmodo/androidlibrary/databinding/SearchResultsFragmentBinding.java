/*
 * Binds search_results_fragment, a FrameLayout holding a SwipeRefreshLayout and a RecyclerView.
 * inflate produces the tree and calls bind, which finds the two children by ID and throws naming
 * the first one that is absent. The root is held twice: privately as root, which getRoot returns,
 * and publicly as rootView, which bind fills from the same FrameLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchResultsFragmentBinding implements ViewBinding {
  /**
   * Named root because the public field already uses the name rootView. Both fields hold the same
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootView;

  private SearchResultsFragmentBinding(@NonNull FrameLayout root,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the FrameLayout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.search_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only normalView and recyclerView need lookups. A failure in either jumps to the error path
    // with id set to that view's ID.
    missingId: {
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

      // This cast and the constructor's cast give both fields the same FrameLayout. The trailing
      // underscore keeps this local from clashing with the parameter rootView.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new SearchResultsFragmentBinding((FrameLayout) rootView, normalView, recyclerView,
          rootView_);
    }
    // Reached only through a break, after id has been set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
