/*
 * Binds the popular video row layout: a LinearLayout root, two images and three text views. Both
 * inflate overloads create the view tree and pass it to bind. bind resolves each child by ID and
 * either returns a fully filled binding or throws on the first child it cannot find.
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

public final class ListItemPopularVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivVideoPaly;

  @NonNull
  public final TextView tvContentAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ListItemPopularVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivVideoPaly, @NonNull TextView tvContentAction, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideoPaly = ivVideoPaly;
    this.tvContentAction = tvContentAction;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own top view, which bind expects,
    // while a given parent still shapes its layout params.
    View root = inflater.inflate(R.layout.list_item_popular_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopularVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break always leaves it on the missing view. For example,
    // if only tvName is absent, ivCover, ivVideoPaly and tvContentAction resolve first and the
    // exception names tvName.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVideoPaly;
      ImageView ivVideoPaly = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPaly == null) {
        break missingId;
      }

      id = R.id.tvContentAction;
      TextView tvContentAction = ViewBindings.findChildViewById(rootView, id);
      if (tvContentAction == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast assumes list_item_popular_video has
      // a LinearLayout at its root.
      return new ListItemPopularVideoBinding((LinearLayout) rootView, ivCover, ivVideoPaly,
          tvContentAction, tvName, tvTitle);
    }
    // Reached only through a break, since a successful pass returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
