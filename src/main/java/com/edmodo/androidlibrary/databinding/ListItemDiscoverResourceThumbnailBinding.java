/*
 * Binds the list_item_discover_resource_thumbnail layout, a FrameLayout root with an ImageView
 * ivResourceThumbnail and a TextView tvLoadImageError. inflate builds the tree and delegates to
 * bind, which finds the two children by id and wraps them with the root. If either child is
 * missing, bind throws and no binding is produced. The binding holds only fixed view references;
 * showing the image or the error text is left to the views themselves.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id inside the root, not taken from the root, so the FrameLayout must contain a
   * view with this id.
   */
  @NonNull
  public final ImageView ivResourceThumbnail;

  @NonNull
  public final TextView tvLoadImageError;

  private ListItemDiscoverResourceThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivResourceThumbnail, @NonNull TextView tvLoadImageError) {
    this.rootView = rootView;
    this.ivResourceThumbnail = ivResourceThumbnail;
    this.tvLoadImageError = tvLoadImageError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceThumbnailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceThumbnailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_thumbnail, parent, false);
    // attachToParent with a null parent reaches addView on null, so the no-parent overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first failed lookup; since ivResourceThumbnail is checked before
    // tvLoadImageError, a layout missing both reports ivResourceThumbnail.
    missingId: {
      id = R.id.ivResourceThumbnail;
      ImageView ivResourceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceThumbnail == null) {
        break missingId;
      }

      id = R.id.tvLoadImageError;
      TextView tvLoadImageError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadImageError == null) {
        break missingId;
      }

      // Both children are known to be non-null here; the cast requires the inflated root to be a
      // FrameLayout.
      return new ListItemDiscoverResourceThumbnailBinding((FrameLayout) rootView, ivResourceThumbnail,
          tvLoadImageError);
    }
    // The numeric id is converted to its resource name so the NullPointerException message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
