/*
 * Binds the discover2_card_cell_video_thumbnail layout, a FrameLayout root with one required
 * ImageView, to a typed field. inflate creates the tree and defers to bind. bind resolves the
 * single id and either returns the holder or throws a NullPointerException naming ivVideoPaly's
 * id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class Discover2CardCellVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideoPaly;

  private Discover2CardCellVideoThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivVideoPaly) {
    this.rootView = rootView;
    this.ivVideoPaly = ivVideoPaly;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root receives LayoutParams from the parent without being attached, so the returned view
    // is always the FrameLayout itself.
    View root = inflater.inflate(R.layout.discover2_card_cell_video_thumbnail, parent, false);
    // When attachToParent is true, a non-null parent is required, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellVideoThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // One lookup means one possible failure: a missing ivVideoPaly sends control to the error path
    // with its id.
    missingId: {
      id = R.id.ivVideoPaly;
      ImageView ivVideoPaly = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPaly == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new Discover2CardCellVideoThumbnailBinding((FrameLayout) rootView, ivVideoPaly);
    }
    // Converts the numeric id into its resource entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
