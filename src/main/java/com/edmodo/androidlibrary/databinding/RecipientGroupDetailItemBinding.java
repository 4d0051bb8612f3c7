/*
 * Gives typed access to a recipient group detail item: a LinearLayout root with a group color
 * ImageView and the label TextView. inflate builds the item from its layout resource and passes it
 * to bind, which finds both children and either builds the holder or throws naming the first one
 * missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecipientGroupDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupColor;

  @NonNull
  public final TextView tvGroupLabel;

  private RecipientGroupDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGroupColor, @NonNull TextView tvGroupLabel) {
    this.rootView = rootView;
    this.ivGroupColor = ivGroupColor;
    this.tvGroupLabel = tvGroupLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the item root, not the parent, because attachToRoot is false; that
    // keeps bind searching the item's own children.
    View root = inflater.inflate(R.layout.recipient_group_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientGroupDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The color image is checked first, so an item missing both children reports
    // R.id.ivGroupColor.
    missingId: {
      id = R.id.ivGroupColor;
      ImageView ivGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupColor == null) {
        break missingId;
      }

      id = R.id.tvGroupLabel;
      TextView tvGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RecipientGroupDetailItemBinding((LinearLayout) rootView, ivGroupColor,
          tvGroupLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
