/*
 * Wraps gif_category_content, a FrameLayout root holding two ImageViews and a TextView. bind looks
 * up ivGif, ivOverlay and tvCategoryName in that order and fails on the first missing one. The
 * root is stored twice, privately for getRoot and again in the public rootView field, so callers
 * can read it either way.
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

public final class GifCategoryContentBinding implements ViewBinding {
  /**
   * Separate from the public rootView field below; as bind shows, both end up referring to the
   * same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCategoryName;

  private GifCategoryContentBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivGif,
      @NonNull ImageView ivOverlay, @NonNull FrameLayout rootView,
      @NonNull TextView tvCategoryName) {
    this.rootView_ = rootView_;
    this.ivGif = ivGif;
    this.ivOverlay = ivOverlay;
    this.rootView = rootView;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static GifCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gif_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifCategoryContentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivGif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.ivOverlay;
      ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      // rootView1 is only a cast of the root itself, not a lookup, so it can never be null and
      // needs no check; it becomes the public rootView field.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Both FrameLayout arguments are the same object, so getRoot() == rootView holds for every
      // binding made here.
      return new GifCategoryContentBinding((FrameLayout) rootView, ivGif, ivOverlay, rootView1,
          tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
