/*
 * Gives typed access to the small_group_fragment layout: a FrameLayout root holding a
 * FloatingActionMenu, a SwipeRefreshLayout named normalView, and a RecyclerView. The inflate
 * overloads create the view tree and pass it to bind. bind requires all three children and returns
 * a holder with final references to them, or throws naming the first one missing.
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
import com.github.clans.fab.FloatingActionMenu;

public final class SmallGroupFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private SmallGroupFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.floatingActionMenu = floatingActionMenu;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned binding wrapping the
    // layout's root instead of parent. parent is still used for layout params. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.small_group_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallGroupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set ahead of each lookup, so a break out of this block carries the id of the missing
    // view to the exception. Lookups stop at the first failure.
    missingId: {
      id = R.id.floatingActionMenu;
      // The result is assigned to a FloatingActionMenu variable. A view of a different class under
      // this id throws ClassCastException here rather than the missing-id exception.
      FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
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

      // The root is cast to FrameLayout only after all children are found. A wrong root type is
      // therefore reported only when every id is present.
      return new SmallGroupFragmentBinding((FrameLayout) rootView, floatingActionMenu, normalView,
          recyclerView);
    }
    // The failing id is turned into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
