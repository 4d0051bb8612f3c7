/*
 * Gives typed access to the three descendant views of the package_resource_search_fragment layout
 * under a LinearLayout root. Whether a caller inflates or binds an existing root, bind looks the
 * three up in order. It builds the holder only when all are present and throws on the first absent
 * one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.search.CandidateWindow;

public final class PackageResourceSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CandidateWindow cvCandidate;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only caller.
   */
  private PackageResourceSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CandidateWindow cvCandidate, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cvCandidate = cvCandidate;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageResourceSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is left detached with no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageResourceSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params during inflation. It is added to explicitly below and must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.package_resource_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageResourceSearchFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
    // The order is cvCandidate, normalView, recyclerView. If normalView is absent, id holds
    // R.id.normalView at the break and recyclerView is never searched.
    missingId: {
      id = R.id.cvCandidate;
      CandidateWindow cvCandidate = ViewBindings.findChildViewById(rootView, id);
      if (cvCandidate == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new PackageResourceSearchFragmentBinding((LinearLayout) rootView, cvCandidate,
          normalView, recyclerView);
    }
    // The message carries the resource name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
