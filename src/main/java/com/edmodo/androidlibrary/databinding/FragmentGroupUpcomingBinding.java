/*
 * Gives typed access to the fragment_group_upcoming layout: a FrameLayout root holding a
 * FloatingActionButton and a FloatingActionMenu from com.github.clans.fab, a SwipeRefreshLayout
 * and a RecyclerView. inflate builds the tree from R.layout.fragment_group_upcoming and passes its
 * root to bind, which resolves the four ids in order and throws on the first one missing. A
 * returned binding keeps final references that are never null.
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

public final class FragmentGroupUpcomingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the FloatingActionButton type from com.github.clans.fab, not the Material components one,
   * so its API is that library's.
   */
  @NonNull
  public final FloatingActionButton fabNewAssignment;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; instances exist only once bind has found every view.
   */
  private FragmentGroupUpcomingBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabNewAssignment,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fabNewAssignment = fabNewAssignment;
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
  public static FragmentGroupUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the return is always the layout root; when a parent is given it only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_group_upcoming, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupUpcomingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Checked first, so with fabNewAssignment and recyclerView both absent, the exception names
      // fabNewAssignment.
      id = R.id.fabNewAssignment;
      FloatingActionButton fabNewAssignment = ViewBindings.findChildViewById(rootView, id);
      if (fabNewAssignment == null) {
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

      // rootView must be a FrameLayout for this cast to succeed.
      return new FragmentGroupUpcomingBinding((FrameLayout) rootView, fabNewAssignment,
          floatingActionMenu, normalView, recyclerView);
    }
    // Maps the id from the failing step to its full resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
