/*
 * Binds a ConstraintLayout-rooted item with a name button, a completion image and an icon image.
 * The inflate overloads build the tree from tour_list_item and call bind. bind finds the three
 * children in order and throws NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TourListItemBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnName;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final ImageView ivIcon;

  private TourListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnName,
      @NonNull ImageView ivCompleted, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.btnName = btnName;
    this.ivCompleted = ivCompleted;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take the parent's layout params
    // while leaving attachment to the flag; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.tour_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btnName, ivCompleted, ivIcon. With ivCompleted and ivIcon both missing, the
      // message names ivCompleted.
      id = R.id.btnName;
      Button btnName = ViewBindings.findChildViewById(rootView, id);
      if (btnName == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      ImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than a missing-ID error.
      return new TourListItemBinding((ConstraintLayout) rootView, btnName, ivCompleted, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
