/*
 * Wraps a timeline row with a LinearLayout root and seventeen required descendants: image views,
 * text views, layout containers and plain View elements. inflate creates the row and passes it to
 * bind. bind looks up each descendant in one fixed sequence and constructs the binding only if
 * every lookup succeeds. The first missing ID aborts the sequence and is named in the thrown
 * exception. Callers then reach all these views through the public fields instead of searching the
 * tree again for each row.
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

public final class ListItemPlannerDueTimelineBinding implements ViewBinding {
  /**
   * Returned by getRoot(); every other field is a view found below this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final LinearLayout dueDateContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * leftBorder, leftLine, leftWhiteMargin, rightBorder, rightLine and rightWhiteMargin.
   */
  @NonNull
  public final View horizontalBorder;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final View leftBorder;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View leftWhiteMargin;

  @NonNull
  public final View rightBorder;

  @NonNull
  public final View rightLine;

  @NonNull
  public final View rightWhiteMargin;

  /**
   * This RelativeLayout and the other container fields are found by their own IDs, so a child
   * nested inside one of them is still reached directly from the root.
   */
  @NonNull
  public final RelativeLayout studentTimelineItem;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  /**
   * Must be a FrameLayout in the layout; any other type with this ID fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final FrameLayout timelineItemThumbnailContainer;

  @NonNull
  public final TextView tvContentTypeAndGroup;

  /**
   * Arguments follow the same order as the lookups in bind, with the root first; swapping two of
   * the plain View parameters would compile and silently mix up fields.
   */
  private ListItemPlannerDueTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView circleCrop, @NonNull LinearLayout dueDateContainer,
      @NonNull View horizontalBorder, @NonNull ImageView imageViewCheck,
      @NonNull ImageView imageViewClockIcon, @NonNull ImageView imageViewThumbnail,
      @NonNull View leftBorder, @NonNull View leftLine, @NonNull View leftWhiteMargin,
      @NonNull View rightBorder, @NonNull View rightLine, @NonNull View rightWhiteMargin,
      @NonNull RelativeLayout studentTimelineItem, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewName, @NonNull FrameLayout timelineItemThumbnailContainer,
      @NonNull TextView tvContentTypeAndGroup) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.dueDateContainer = dueDateContainer;
    this.horizontalBorder = horizontalBorder;
    this.imageViewCheck = imageViewCheck;
    this.imageViewClockIcon = imageViewClockIcon;
    this.imageViewThumbnail = imageViewThumbnail;
    this.leftBorder = leftBorder;
    this.leftLine = leftLine;
    this.leftWhiteMargin = leftWhiteMargin;
    this.rightBorder = rightBorder;
    this.rightLine = rightLine;
    this.rightWhiteMargin = rightWhiteMargin;
    this.studentTimelineItem = studentTimelineItem;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
    this.timelineItemThumbnailContainer = timelineItemThumbnailContainer;
    this.tvContentTypeAndGroup = tvContentTypeAndGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlannerDueTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlannerDueTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching is done by addView below, so a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_planner_due_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlannerDueTimelineBinding bind(@NonNull View rootView) {
    int id;
    // All seventeen lookups share this block, so any null result jumps past the constructor with
    // id still set to the ID just tried.
    missingId: {
      // Lookups run in the order of the fields; if, for example, circleCrop through leftBorder are
      // all found but leftLine is missing, id was last set to R.id.leftLine and the exception
      // names it.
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

      id = R.id.horizontalBorder;
      // The plain View lookups only check presence, so any view type carrying this ID is accepted.
      View horizontalBorder = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBorder == null) {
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

      id = R.id.leftBorder;
      View leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.leftWhiteMargin;
      View leftWhiteMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftWhiteMargin == null) {
        break missingId;
      }

      id = R.id.rightBorder;
      View rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rightWhiteMargin;
      View rightWhiteMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightWhiteMargin == null) {
        break missingId;
      }

      id = R.id.studentTimelineItem;
      // A view with this ID that is not a RelativeLayout throws ClassCastException at this
      // assignment instead of reaching the missing-ID path.
      RelativeLayout studentTimelineItem = ViewBindings.findChildViewById(rootView, id);
      if (studentTimelineItem == null) {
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
      // The generic lookup is cast by this assignment, so the view with this ID has to be a
      // FrameLayout.
      FrameLayout timelineItemThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tvContentTypeAndGroup;
      TextView tvContentTypeAndGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTypeAndGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a wrong root type is
      // reported only for an otherwise complete layout.
      return new ListItemPlannerDueTimelineBinding((LinearLayout) rootView, circleCrop,
          dueDateContainer, horizontalBorder, imageViewCheck, imageViewClockIcon, imageViewThumbnail,
          leftBorder, leftLine, leftWhiteMargin, rightBorder, rightLine, rightWhiteMargin,
          studentTimelineItem, textViewDueDate, textViewName, timelineItemThumbnailContainer,
          tvContentTypeAndGroup);
    }
    // The error names only the first absent view; if several are missing, fixing that one shows
    // the next on the following bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
