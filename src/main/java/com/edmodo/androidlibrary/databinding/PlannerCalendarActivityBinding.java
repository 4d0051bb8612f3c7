/*
 * Gives typed access to the planner_calendar_activity layout, exposing its contentFrame beneath a
 * LinearLayout root. bind returns the holder only when that frame is found.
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

public final class PlannerCalendarActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found below the root by R.id.contentFrame; never null once construction completes.
   */
  @NonNull
  public final FrameLayout contentFrame;

  private PlannerCalendarActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannerCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.planner_calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerCalendarActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new PlannerCalendarActivityBinding((LinearLayout) rootView, contentFrame);
    }
    // contentFrame is the only lookup, so a failure always reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
