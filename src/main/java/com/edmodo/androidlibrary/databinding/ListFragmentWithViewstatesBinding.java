/*
 * Binds the list_fragment_with_viewstates layout, a list fragment: the swipe-to-refresh list and
 * the container for the error state. Both inflate paths end in bind, which finds each required
 * child by id and throws, naming the id, when one is missing.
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

/**
 * Root is a FrameLayout holding three required children: the refresh layout, the list and the
 * state container, each final and set once.
 */
public final class ListFragmentWithViewstatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SwipeRefreshLayout, so the view under this id must be of that class.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout stateViewContainer;

  private ListFragmentWithViewstatesBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout stateViewContainer) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.stateViewContainer = stateViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentWithViewstatesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentWithViewstatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the attachToParent flag alone decides the addView call; that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.list_fragment_with_viewstates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentWithViewstatesBinding bind(@NonNull View rootView) {
    int id;
    // Each child is searched from the root, not from normalView, so recyclerView is found wherever
    // it sits below the root, including inside normalView's subtree.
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

      id = R.id.stateViewContainer;
      FrameLayout stateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateViewContainer == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all three lookups succeed; a root of another type
      // throws ClassCastException.
      return new ListFragmentWithViewstatesBinding((FrameLayout) rootView, normalView, recyclerView,
          stateViewContainer);
    }
    // Example: with recyclerView missing, normalView is found, the second lookup breaks out, and
    // the message names recyclerView; stateViewContainer is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
