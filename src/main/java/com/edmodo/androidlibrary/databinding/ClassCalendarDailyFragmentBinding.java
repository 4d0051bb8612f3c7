/*
 * Binds the class calendar daily screen: a LinearLayout root with two image views, a
 * RelativeLayout header, a FlexibleSwipeableViewPager and two text views. inflate creates the tree
 * and passes it to bind, which finds the six children by id in order and throws on the first
 * missing one, so every public field is non-null once an instance exists. All fields are final and
 * set once in the private constructor, so a binding always reflects the tree it was built from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class ClassCalendarDailyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final FlexibleSwipeableViewPager pagerWeekly;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvViewFullCalendar;

  private ClassCalendarDailyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull RelativeLayout layoutHeader, @NonNull FlexibleSwipeableViewPager pagerWeekly,
      @NonNull TextView tvTimeRange, @NonNull TextView tvViewFullCalendar) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutHeader = layoutHeader;
    this.pagerWeekly = pagerWeekly;
    this.tvTimeRange = tvTimeRange;
    this.tvViewFullCalendar = tvViewFullCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCalendarDailyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarDailyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the addView below attaches when
    // asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.class_calendar_daily_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarDailyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches from the root, and id is updated before it so a break reports that
    // view.
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.pagerWeekly;
      // The pager is looked up through the generic helper, so its type comes from the assignment;
      // a view with this id of another class would throw ClassCastException.
      FlexibleSwipeableViewPager pagerWeekly = ViewBindings.findChildViewById(rootView, id);
      if (pagerWeekly == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tvViewFullCalendar;
      TextView tvViewFullCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFullCalendar == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six lookups pass.
      return new ClassCalendarDailyFragmentBinding((LinearLayout) rootView, ivLeft, ivRight,
          layoutHeader, pagerWeekly, tvTimeRange, tvViewFullCalendar);
    }
    // Example: a tree with ivLeft, ivRight and layoutHeader but no pagerWeekly breaks at the
    // fourth check, and the message names pagerWeekly even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
