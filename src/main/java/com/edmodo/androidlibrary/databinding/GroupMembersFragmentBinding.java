/*
 * Binds the group_members_fragment layout: a FrameLayout root containing a swipe-refresh
 * container, a RecyclerView and a FloatingActionMenu from the clans fab library. Both inflate
 * overloads produce the view and call bind. bind resolves normalView, recyclerView and
 * subFloatingActionMenu in that order. All three are required, and the first one missing ends the
 * search and is named in the NullPointerException.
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

public final class GroupMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionMenu subFloatingActionMenu;

  private GroupMembersFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull FloatingActionMenu subFloatingActionMenu) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.subFloatingActionMenu = subFloatingActionMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, for callers that add it to a hierarchy
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.group_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMembersFragmentBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      // Each lookup searches the whole tree below the root, so recyclerView is found whether or
      // not it sits inside normalView.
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

      // Checked last: the earlier two ids must already resolve before a missing menu can be the
      // one reported.
      id = R.id.subFloatingActionMenu;
      FloatingActionMenu subFloatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (subFloatingActionMenu == null) {
        break missingId;
      }

      // All three views were found; the cast requires the layout root to be a FrameLayout.
      return new GroupMembersFragmentBinding((FrameLayout) rootView, normalView, recyclerView,
          subFloatingActionMenu);
    }
    // Example: with normalView present but recyclerView absent, id holds R.id.recyclerView, so the
    // menu is never looked up and the message names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
