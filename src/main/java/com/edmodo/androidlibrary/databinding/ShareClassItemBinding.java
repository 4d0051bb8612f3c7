/*
 * Gives typed access to the share_class_item layout, a ConstraintLayout with a tick image, title
 * and subtitle text views, two plain colour views and a Barrier. The layout's snake_case ids, such
 * as tv_sub_title, map to camelCase fields, such as tvSubTitle. bind checks all six ids in order.
 * It either builds the binding or throws, naming the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ShareClassItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier positions other views from the edges of the views it references.
   * Here it is a child with an id, so bind requires it like any other child.
   */
  @NonNull
  public final Barrier barrierColor;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class with this id satisfies bind; only View methods are
   * available without a cast.
   */
  @NonNull
  public final View viewClassColor;

  @NonNull
  public final View viewSmallGroupColor;

  private ShareClassItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierColor, @NonNull ImageView ivTick, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull View viewClassColor,
      @NonNull View viewSmallGroupColor) {
    this.rootView = rootView;
    this.barrierColor = barrierColor;
    this.ivTick = ivTick;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewClassColor = viewClassColor;
    this.viewSmallGroupColor = viewSmallGroupColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the attach is done by addView below, so root is the inflated
    // ConstraintLayout rather than the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.share_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareClassItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups use the snake_case ids: if the barrier is present but iv_tick is missing, id holds
      // R.id.iv_tick and the message shows the snake_case name.
      id = R.id.barrier_color;
      Barrier barrierColor = ViewBindings.findChildViewById(rootView, id);
      if (barrierColor == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_class_color;
      View viewClassColor = ViewBindings.findChildViewById(rootView, id);
      if (viewClassColor == null) {
        break missingId;
      }

      id = R.id.view_small_group_color;
      View viewSmallGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewSmallGroupColor == null) {
        break missingId;
      }

      return new ShareClassItemBinding((ConstraintLayout) rootView, barrierColor, ivTick,
          tvSubTitle, tvTitle, viewClassColor, viewSmallGroupColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
