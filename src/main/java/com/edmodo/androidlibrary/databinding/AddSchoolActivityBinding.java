/*
 * Binds a layout whose only required child is a swipeable view pager under a LinearLayout root.
 * inflate creates the tree and calls bind. With a single view, bind needs no labelled block: it
 * looks the pager up once and throws straight away if it is missing.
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

public final class AddSchoolActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexibleSwipeableViewPager viewpager;

  private AddSchoolActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FlexibleSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSchoolActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSchoolActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.add_school_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSchoolActivityBinding bind(@NonNull View rootView) {
    // The result is typed by assignment, so a view with this id that is not the pager subtype
    // throws ClassCastException instead of the missing-view error.
    int id = R.id.viewpager;
    FlexibleSwipeableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
    if (viewpager == null) {
      // Resolves the id to its resource name so the message names the view rather than a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails this cast after the pager check has passed.
    return new AddSchoolActivityBinding((LinearLayout) rootView, viewpager);
  }
}
