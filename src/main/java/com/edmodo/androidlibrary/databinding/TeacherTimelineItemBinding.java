/*
 * Gives typed, non-null access to the views of the teacher_timeline_item layout, whose root must
 * be a RelativeLayout. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated view to bind, and both paths end in bind. bind looks up each required
 * child by id and builds the immutable holder. A missing child stops construction with an
 * exception naming the absent id, so a holder never exists with null fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TeacherTimelineItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held only as a plain View, so any widget type with this id satisfies bind.
   */
  @NonNull
  public final View groupColorSquare;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final TextView textViewCreator;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  /**
   * Same object as the private rootView; bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout timelineItemContainer;

  private TeacherTimelineItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View groupColorSquare, @NonNull ImageView imageViewThumbnail,
      @NonNull TextView textViewCreator, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewName, @NonNull RelativeLayout timelineItemContainer) {
    this.rootView = rootView;
    this.groupColorSquare = groupColorSquare;
    this.imageViewThumbnail = imageViewThumbnail;
    this.textViewCreator = textViewCreator;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
    this.timelineItemContainer = timelineItemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout parameters, and addView
    // below attaches on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.teacher_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherTimelineItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first absent
    // view in this order. For example, if groupColorSquare is found but imageViewThumbnail is not,
    // the message names imageViewThumbnail.
    missingId: {
      id = R.id.groupColorSquare;
      View groupColorSquare = ViewBindings.findChildViewById(rootView, id);
      if (groupColorSquare == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.textViewCreator;
      TextView textViewCreator = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreator == null) {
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

      // The root is the container itself, cast without a check, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-id error.
      RelativeLayout timelineItemContainer = (RelativeLayout) rootView;

      return new TeacherTimelineItemBinding((RelativeLayout) rootView, groupColorSquare,
          imageViewThumbnail, textViewCreator, textViewDueDate, textViewName,
          timelineItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
