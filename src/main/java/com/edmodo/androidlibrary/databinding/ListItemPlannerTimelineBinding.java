/*
 * Gives typed access to the planner timeline row layout: its RelativeLayout root and nine child
 * views. Callers either use an inflate overload, which always ends in bind, or pass an already
 * inflated view straight to bind. bind searches for each child by resource ID in a fixed order. It
 * builds the binding only when every search succeeds; otherwise it throws, naming the first ID it
 * could not find. Every field is final and is set once, in the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemPlannerTimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final FrameLayout timelineItemThumbnailContainer;

  @NonNull
  public final TextView tvContentTypeAndGroup;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ListItemPlannerTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView circleCrop, @NonNull LinearLayout dueDateContainer,
      @NonNull ImageView imageViewCheck, @NonNull ImageView imageViewClockIcon,
      @NonNull ImageView imageViewThumbnail, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewName, @NonNull FrameLayout timelineItemThumbnailContainer,
      @NonNull TextView tvContentTypeAndGroup) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.dueDateContainer = dueDateContainer;
    this.imageViewCheck = imageViewCheck;
    this.imageViewClockIcon = imageViewClockIcon;
    this.imageViewThumbnail = imageViewThumbnail;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
    this.timelineItemThumbnailContainer = timelineItemThumbnailContainer;
    this.tvContentTypeAndGroup = tvContentTypeAndGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlannerTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlannerTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. The parent only supplies layout params, so
    // inflate returns the layout's own top view, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.list_item_planner_timeline, parent, false);
    // Attaching happens here, after inflation, so a caller asking to attach must also pass a
    // non-null parent for addView to run on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlannerTimelineBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so that after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: any failed lookup breaks to the throw below and skips the constructor.
    // Lookups run in the order written, so if both dueDateContainer and textViewName are absent,
    // the message names dueDateContainer.
    missingId: {
      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.imageViewCheck;
      ImageView imageViewCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheck == null) {
        break missingId;
      }

      id = R.id.imageViewClockIcon;
      ImageView imageViewClockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClockIcon == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.textViewDueDate;
      TextView textViewDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.timelineItemThumbnailContainer;
      FrameLayout timelineItemThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tvContentTypeAndGroup;
      TextView tvContentTypeAndGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTypeAndGroup == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ListItemPlannerTimelineBinding((RelativeLayout) rootView, circleCrop,
          dueDateContainer, imageViewCheck, imageViewClockIcon, imageViewThumbnail,
          textViewDueDate, textViewName, timelineItemThumbnailContainer, tvContentTypeAndGroup);
    }
    // getResourceName turns the int into the package:type/entry name, ending in something like
    // id/tvContentTypeAndGroup, which identifies the view far better than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
