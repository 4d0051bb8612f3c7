/*
 * Binds the old_fragment_teacher_assignment_detail layout: a FrameLayout root containing a
 * LinearLayout, a TabLayout and a FlexibleSwipeableViewPager. inflate builds the layout and always
 * ends by calling bind on its root. bind resolves the three children by id in order, then wraps
 * them in an immutable holder. A missing child is reported by name through a NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class OldFragmentTeacherAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private, so every instance comes from bind after all three views were found.
   */
  private OldFragmentTeacherAssignmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayout,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentTeacherAssignmentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is created detached. It is added to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.old_fragment_teacher_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentTeacherAssignmentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // normalView is checked first, then tabLayout, then viewPager. The first one absent is the
      // one named in the exception.
      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A root of another type throws ClassCastException even
      // though every child lookup succeeded.
      return new OldFragmentTeacherAssignmentDetailBinding((FrameLayout) rootView, normalView,
          tabLayout, viewPager);
    }
    // The id left by the failed lookup becomes its resource name, for example one ending in
    // id/viewPager, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
