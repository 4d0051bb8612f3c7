/*
 * Binds the enterprise_groups_fragment layout to typed fields: a search view, a filter label, a
 * RecyclerView, a SwipeRefreshLayout, and a floating action menu with create and join buttons from
 * the com.github.clans.fab library. inflate builds the tree and passes its root to bind. bind
 * resolves seven required descendants in a fixed order and builds the instance only when all are
 * present. The first absent one stops binding with a NullPointerException carrying its resource
 * name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class EnterpriseGroupsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final FloatingActionButton fabJoin;

  @NonNull
  public final TextView filterBy;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  /**
   * Unlike in the stream fragment binding, normalView here is a SwipeRefreshLayout, found by id
   * rather than being a FrameLayout.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private EnterpriseGroupsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull FloatingActionButton fabCreate,
      @NonNull FloatingActionButton fabJoin, @NonNull TextView filterBy,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.fabCreate = fabCreate;
    this.fabJoin = fabJoin;
    this.filterBy = filterBy;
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
  public static EnterpriseGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned root is this layout's FrameLayout; when
    // attachToParent is true a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.enterprise_groups_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupsFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.contentSearchView;
      // Lookups run in field order, and that order decides which id is reported when several are
      // missing: lacking both fabJoin and recyclerView reports fabJoin.
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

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

      id = R.id.filterBy;
      TextView filterBy = ViewBindings.findChildViewById(rootView, id);
      if (filterBy == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      // The menu is looked up separately from the two buttons, so each FloatingActionButton field
      // is a direct reference rather than something reached through the menu.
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

      // The root FrameLayout has no id-based field of its own and is reachable only via getRoot.
      return new EnterpriseGroupsFragmentBinding((FrameLayout) rootView, contentSearchView,
          fabCreate, fabJoin, filterBy, floatingActionMenu, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
