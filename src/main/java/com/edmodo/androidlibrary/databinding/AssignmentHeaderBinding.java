/*
 * Binds the assignment header layout, whose root is a ConstraintLayout holding two ImageViews, one
 * FrameLayout and two TextViews. The inflate methods inflate assignment_header and call bind on
 * the result. bind looks up the five children in a fixed order, throws with the resource name of
 * the first one that is absent, and otherwise casts the root and stores all six references in
 * final fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AssignmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * circleCrop and imageViewThumbnail share the ImageView type, so only their ids keep them apart,
   * and the constructor's argument order must match bind's.
   */
  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * Declared as a FrameLayout despite its name, so bind accepts only a FrameLayout or subclass
   * under this id, and callers get a container rather than an ImageView.
   */
  @NonNull
  public final FrameLayout ivAssignmentTypeIcon;

  @NonNull
  public final TextView textViewAssignmentName;

  @NonNull
  public final TextView tvAssignmentTypeName;

  /**
   * Only bind calls this. It passes the cast root and the five views in field order.
   */
  private AssignmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleCrop, @NonNull ImageView imageViewThumbnail,
      @NonNull FrameLayout ivAssignmentTypeIcon, @NonNull TextView textViewAssignmentName,
      @NonNull TextView tvAssignmentTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivAssignmentTypeIcon = ivAssignmentTypeIcon;
    this.textViewAssignmentName = textViewAssignmentName;
    this.tvAssignmentTypeName = tvAssignmentTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the header root itself. Attaching is done below, only when
    // asked.
    View root = inflater.inflate(R.layout.assignment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      // Example: if only tvAssignmentTypeName is missing, the first four lookups succeed, their
      // results are discarded, and the message names tvAssignmentTypeName.
      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivAssignmentTypeIcon;
      FrameLayout ivAssignmentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAssignmentTypeIcon == null) {
        break missingId;
      }

      id = R.id.textViewAssignmentName;
      TextView textViewAssignmentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssignmentName == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTypeName;
      TextView tvAssignmentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentTypeName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups, so a missing child is reported before a
      // wrong root type.
      return new AssignmentHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivAssignmentTypeIcon, textViewAssignmentName, tvAssignmentTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
