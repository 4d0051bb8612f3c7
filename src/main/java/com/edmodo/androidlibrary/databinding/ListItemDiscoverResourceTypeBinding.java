/*
 * Holds typed references to the list_item_discover_resource_type layout: a LinearLayout root
 * containing an ImageView ivResourceIcon and a TextView tvResourceType. Either inflate overload
 * builds the tree and calls bind. bind locates both children and returns an immutable holder of
 * the root and the children. A missing child is turned into an exception that names the view.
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

public final class ListItemDiscoverResourceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById is generic, so if the view with this id is not an ImageView, the assignment
   * in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final ImageView ivResourceIcon;

  @NonNull
  public final TextView tvResourceType;

  private ListItemDiscoverResourceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivResourceIcon, @NonNull TextView tvResourceType) {
    this.rootView = rootView;
    this.ivResourceIcon = ivResourceIcon;
    this.tvResourceType = tvResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterward keeps the inflated root as the view handed
    // to bind in every case.
    View root = inflater.inflate(R.layout.list_item_discover_resource_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceTypeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress; after a break it therefore names the
    // missing view, ivResourceIcon first and then tvResourceType.
    missingId: {
      id = R.id.ivResourceIcon;
      ImageView ivResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceIcon == null) {
        break missingId;
      }

      id = R.id.tvResourceType;
      TextView tvResourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; both children were already checked to
      // be non-null.
      return new ListItemDiscoverResourceTypeBinding((LinearLayout) rootView, ivResourceIcon,
          tvResourceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
