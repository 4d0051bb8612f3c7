/*
 * Holds typed references into one inflated publisher_package_item tree: a ConstraintLayout root
 * with two ImageViews and three TextViews found by id. inflate builds the tree and hands it to
 * bind. bind finds each child in turn, throws for the first absent one, and otherwise builds the
 * instance through the private constructor. Callers use getRoot to add the row to a parent and the
 * five fields to fill it.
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

public final class PublisherPackageItemBinding implements ViewBinding {
  /**
   * getRoot returns this field as a ConstraintLayout, a narrower type than the View that
   * ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResourceCount;

  /**
   * Private, so the five child references are set only after bind has found every one of them.
   */
  private PublisherPackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFollow, @NonNull ImageView ivThumb, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull TextView tvResourceCount) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivThumb = ivThumb;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvResourceCount = tvResourceCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, because attachToRoot is false. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.publisher_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherPackageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run ivFollow, ivThumb, tvDescription, tvName, tvResourceCount, and the first null
    // breaks out with id still set. For example, if only tvName and tvResourceCount are missing,
    // the message names tvName.
    missingId: {
      id = R.id.ivFollow;
      // findChildViewById returns null when no descendant has this id, and it does not match
      // rootView itself.
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvResourceCount;
      TextView tvResourceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceCount == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. The argument order must match
      // the constructor, because three parameters are TextViews and a swap would still compile.
      return new PublisherPackageItemBinding((ConstraintLayout) rootView, ivFollow, ivThumb,
          tvDescription, tvName, tvResourceCount);
    }
    // Reached only by a break; id then names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
