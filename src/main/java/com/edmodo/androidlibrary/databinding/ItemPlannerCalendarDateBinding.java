/*
 * Binds the item_planner_calendar_date layout, the date header of the planner calendar list. Both
 * inflate paths end in bind, which finds each required child by id and throws, naming the id, when
 * one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Wraps the date header row and its text view. Fields are set once by the private constructor,
 * which only bind calls.
 */
public final class ItemPlannerCalendarDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderText;

  private ItemPlannerCalendarDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ItemPlannerCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannerCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_planner_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the header text below the root and returns a binding only if it exists.
   */
  @NonNull
  public static ItemPlannerCalendarDateBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a break here always means tvHeaderText is missing.
    missingId: {
      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new ItemPlannerCalendarDateBinding((LinearLayout) rootView, tvHeaderText);
    }
    // getResourceName gives a name such as package:id/tvHeaderText for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
