/*
 * Wraps the color-option cell layout, whose ConstraintLayout root contains a plain View and a
 * RoundedImageView. Creating the binding always goes through bind, which finds both children or
 * throws a NullPointerException naming the missing id, so the public fields are always filled.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

import us.zoom.zmsg.view.roundedview.RoundedImageView;

public final class ClassColorOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get the base View API and must cast for anything more specific.
   */
  @NonNull
  public final View classColorOptionItem;

  @NonNull
  public final RoundedImageView ivSelected;

  private ClassColorOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View classColorOptionItem, @NonNull RoundedImageView ivSelected) {
    this.rootView = rootView;
    this.classColorOptionItem = classColorOptionItem;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassColorOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassColorOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment disabled gives the root layout params built from
    // parent. The root is then added by hand only when attachToParent is set, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.class_color_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassColorOptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If classColorOptionItem is absent, the break happens with id still equal to
    // R.id.classColorOptionItem, and ivSelected is never searched.
    missingId: {
      id = R.id.classColorOptionItem;
      View classColorOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (classColorOptionItem == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      RoundedImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new ClassColorOptionItemBinding((ConstraintLayout) rootView, classColorOptionItem,
          ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
