/*
 * Binds the old_fragment_assignment_comments layout, whose LinearLayout root holds a
 * ComposeResponseView, a SwipeRefreshLayout and a RecyclerView. Either inflate method builds the
 * layout and hands its root to bind. bind resolves the three children in a fixed order and stores
 * them in final fields for the caller. It stops at the first child it cannot find and throws with
 * that id's resource name, so a layout that only partly matches never yields a binding.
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
import com.edmodo.app.widget.ComposeResponseView;

public final class OldFragmentAssignmentCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeResponseView composeResponseView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes through bind with all three children already found.
   */
  private OldFragmentAssignmentCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeResponseView composeResponseView, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.composeResponseView = composeResponseView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentAssignmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentAssignmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params on root while this method decides itself
    // whether to attach. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.old_fragment_assignment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentAssignmentCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so if several views are missing, the exception names
      // composeResponseView.
      id = R.id.composeResponseView;
      ComposeResponseView composeResponseView = ViewBindings.findChildViewById(rootView, id);
      if (composeResponseView == null) {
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

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all the children were found.
      return new OldFragmentAssignmentCommentsBinding((LinearLayout) rootView, composeResponseView,
          normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
