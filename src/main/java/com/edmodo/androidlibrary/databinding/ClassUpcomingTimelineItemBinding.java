/*
 * Holds the views of a timeline entry: a divider view, a thumbnail ImageView and TextViews for a
 * due date and a name, all inside a ConstraintLayout root. inflate builds the layout, and bind
 * checks for each child in declaration order, throwing a NullPointerException with the first
 * missing resource name. Every successful path ends in the private constructor, so the stored
 * fields are non-null and never reassigned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ClassUpcomingTimelineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View grayDividerView;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  private ClassUpcomingTimelineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View grayDividerView, @NonNull ImageView imageViewThumbnail,
      @NonNull TextView textViewDueDate, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.grayDividerView = grayDividerView;
    this.imageViewThumbnail = imageViewThumbnail;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
  }

  /**
   * Returns the root view, the one to attach to a view hierarchy; the children are reached through
   * the public fields rather than through this view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassUpcomingTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassUpcomingTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment happens on the next lines. With
    // attachToParent true and parent null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.class_upcoming_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassUpcomingTimelineItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups run in order. For example, if the thumbnail is missing, the divider has already
    // been found, id holds R.id.imageViewThumbnail, and the due date and name are never searched.
    missingId: {
      id = R.id.grayDividerView;
      View grayDividerView = ViewBindings.findChildViewById(rootView, id);
      if (grayDividerView == null) {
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

      return new ClassUpcomingTimelineItemBinding((ConstraintLayout) rootView, grayDividerView,
          imageViewThumbnail, textViewDueDate, textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
