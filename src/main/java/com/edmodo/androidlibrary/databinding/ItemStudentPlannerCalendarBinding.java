/*
 * Binds the item_student_planner_calendar layout, a ConstraintLayout row with a colour strip,
 * three avatar images, a type icon, a class-details container and several text fields. inflate
 * creates the tree and always passes its root to bind, and bind may also be called on a view
 * inflated elsewhere. bind checks each required child in field order and stops at the first absent
 * one, throwing with that id's resource name. A binding is therefore only ever built with every
 * field non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ItemStudentPlannerCalendarBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts whatever view type carries this id.
   */
  @NonNull
  public final View classColorView;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout layoutClassDetails;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so
   * changes made through it also affect getRoot().
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutMainContent;

  @NonNull
  public final RelativeLayout layoutUserAvatars;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemStudentPlannerCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View classColorView, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2,
      @NonNull ImageView ivAvatar3, @NonNull ImageView ivType,
      @NonNull LinearLayout layoutClassDetails,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutMainContent,
      @NonNull RelativeLayout layoutUserAvatars, @NonNull TextView tvClassName,
      @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.classColorView = classColorView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivType = ivType;
    this.layoutClassDetails = layoutClassDetails;
    this.layoutMainContent = layoutMainContent;
    this.layoutUserAvatars = layoutUserAvatars;
    this.tvClassName = tvClassName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentPlannerCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent and without attaching it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentPlannerCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added below only when asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_student_planner_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentPlannerCalendarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the child that was
    // missing; moving an assignment after its lookup would report the wrong view.
    missingId: {
      id = R.id.classColorView;
      View classColorView = ViewBindings.findChildViewById(rootView, id);
      if (classColorView == null) {
        break missingId;
      }

      // The three avatar slots are required one by one, so a layout with fewer than three avatar
      // views cannot be bound.
      id = R.id.ivAvatar1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.layoutClassDetails;
      LinearLayout layoutClassDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutClassDetails == null) {
        break missingId;
      }

      // No lookup for the main content: the root is cast to ConstraintLayout, which throws
      // ClassCastException rather than the missing-view NullPointerException if the root has
      // another type.
      androidx.constraintlayout.widget.ConstraintLayout layoutMainContent = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.layoutUserAvatars;
      RelativeLayout layoutUserAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAvatars == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type, with four ImageViews and four TextViews, so a swap would still compile but would
      // bind the wrong view.
      return new ItemStudentPlannerCalendarBinding((ConstraintLayout) rootView, classColorView,
          ivAvatar1, ivAvatar2, ivAvatar3, ivType, layoutClassDetails, layoutMainContent,
          layoutUserAvatars, tvClassName, tvStatus, tvTime, tvTitle);
    }
    // Only reached through a break; the thrown message names the first absent child, so a missing
    // tvStatus yields a message ending in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
