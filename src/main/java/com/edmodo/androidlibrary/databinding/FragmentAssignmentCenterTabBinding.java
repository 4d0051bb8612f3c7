/*
 * Binds the fragment_assignment_center_tab layout to typed fields. The layout is a LinearLayout
 * root that holds a floating action menu and button, a swipeable pager and a tab layout. inflate
 * creates the tree and hands it to bind. bind finds the four children in a fixed order and returns
 * an instance only when all of them are present; otherwise it throws and names the first missing
 * id. The fields are final and set once, so an instance keeps pointing at the views of the tree it
 * was bound to.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAssignmentCenterTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabNewAssignment;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private; bind is its only caller and has already null-checked every argument.
   */
  private FragmentAssignmentCenterTabBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabNewAssignment,
      @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull FlexibleSwipeableViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.fabNewAssignment = fabNewAssignment;
    this.floatingActionMenu = floatingActionMenu;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentCenterTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentCenterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when a parent is given it only shapes the root's layout params, and
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_assignment_center_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentCenterTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fabNewAssignment;
      // Each lookup starts again from the root, so how these four children nest among themselves
      // does not matter; only each id has to exist under the root.
      FloatingActionButton fabNewAssignment = ViewBindings.findChildViewById(rootView, id);
      if (fabNewAssignment == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.pager;
      FlexibleSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is of another class, even
      // after all four lookups succeed.
      return new FragmentAssignmentCenterTabBinding((LinearLayout) rootView, fabNewAssignment,
          floatingActionMenu, pager, tabLayout);
    }
    // Turns the id of the first failed lookup into its resource name so the exception text says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
