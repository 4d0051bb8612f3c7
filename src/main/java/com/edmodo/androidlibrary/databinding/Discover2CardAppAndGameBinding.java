/*
 * Binds the discover2_card_app_and_game layout, a LinearLayout root, to two image views and three
 * text views. The inflate overloads produce the view tree and delegate to bind. bind checks the
 * ids in a fixed order and returns a holder only when every view was found. When a view is
 * missing, it throws a NullPointerException carrying the resource name of the first missing id.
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

public final class Discover2CardAppAndGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCreatorAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTitle;

  private Discover2CardAppAndGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCreatorAvatar, @NonNull ImageView ivMore,
      @NonNull TextView tvCreatorName, @NonNull TextView tvLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.ivMore = ivMore;
    this.tvCreatorName = tvCreatorName;
    this.tvLink = tvLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardAppAndGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardAppAndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes LayoutParams here. The view is attached separately, so this
    // method always returns the card's own LinearLayout root.
    View root = inflater.inflate(R.layout.discover2_card_app_and_game, parent, false);
    // When attachToParent is true, a non-null parent is required, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardAppAndGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Checks stop at the first null. For example, if ivMore is missing, tvCreatorName, tvLink and
    // tvTitle are never looked up and ivMore's id is the one reported.
    missingId: {
      id = R.id.ivCreatorAvatar;
      ImageView ivCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting assumes the card's root is a LinearLayout; a different root type fails with
      // ClassCastException after the children were found.
      return new Discover2CardAppAndGameBinding((LinearLayout) rootView, ivCreatorAvatar, ivMore,
          tvCreatorName, tvLink, tvTitle);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
