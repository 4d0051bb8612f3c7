/*
 * Binds the groups_fragment layout. bind looks up two FloatingActionButtons, a FloatingActionMenu,
 * a SwipeRefreshLayout and a RecyclerView under the FrameLayout root, then passes them to a
 * private constructor. The inflate overloads only build the tree and defer to bind, so every way
 * of getting an instance checks the same five ids. Binding stops at the first missing one.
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
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class GroupsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The buttons and the menu are found by id anywhere under the root, so their nesting inside the
   * layout does not affect lookup.
   */
  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final FloatingActionButton fabJoin;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so a binding always holds all five views; bind creates instances only after every
   * lookup succeeds.
   */
  private GroupsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabCreate,
      @NonNull FloatingActionButton fabJoin, @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fabCreate = fabCreate;
    this.fabJoin = fabJoin;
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
  public static GroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind receives the new root. The
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.groups_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // The labeled block lets any failed lookup jump straight past the return with id still set.
    // For example, if only recyclerView is missing, the first four lookups pass and id ends as
    // R.id.recyclerView.
    missingId: {
      id = R.id.fabCreate;
      FloatingActionButton fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.fabJoin;
      FloatingActionButton fabJoin = ViewBindings.findChildViewById(rootView, id);
      if (fabJoin == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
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

      // The root cast assumes the layout's top element is a FrameLayout; anything else throws
      // ClassCastException.
      return new GroupsFragmentBinding((FrameLayout) rootView, fabCreate, fabJoin,
          floatingActionMenu, normalView, recyclerView);
    }
    // Only a break reaches here. The id is turned into its resource name so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
