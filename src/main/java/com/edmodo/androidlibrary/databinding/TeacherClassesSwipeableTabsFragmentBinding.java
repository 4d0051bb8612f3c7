/*
 * Binds teacher_classes_swipeable_tabs_fragment, a LinearLayout root holding a
 * FlexibleSwipeableViewPager and a TabLayout, as non-null fields. It matches
 * SwipeableTabsFragmentBinding except for the layout resource it inflates, so both views are found
 * by the same ids, and a missing one fails bind the same way.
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
import com.google.android.material.tabs.TabLayout;

public final class TeacherClassesSwipeableTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private TeacherClassesSwipeableTabsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FlexibleSwipeableViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherClassesSwipeableTabsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherClassesSwipeableTabsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root rather than parent,
    // which is what bind casts.
    View root = inflater.inflate(R.layout.teacher_classes_swipeable_tabs_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherClassesSwipeableTabsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // pager is looked up before tabLayout, so if both are missing the exception names the pager's
    // id.
    missingId: {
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

      // The view handed to bind must be a LinearLayout, or this cast throws after both children
      // were found.
      return new TeacherClassesSwipeableTabsFragmentBinding((LinearLayout) rootView, pager,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
