/*
 * Gives typed access to the liked_post_view_holder layout: a ConstraintLayout root, three avatar
 * AppCompatImageViews inside a layoutAvatar ConstraintLayout, and a liked-post text view. inflate
 * builds the tree and passes it to bind. bind looks up the children, throwing on the first one
 * missing. The root itself is stored twice, as the private rootView and as the public
 * layoutLikedPost.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LikedPostViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar1;

  @NonNull
  public final AppCompatImageView avatar2;

  @NonNull
  public final AppCompatImageView avatar3;

  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final ConstraintLayout layoutLikedPost;

  @NonNull
  public final AppCompatTextView tvLikedPost;

  /**
   * rootView and layoutLikedPost receive the same object from bind, so getRoot() and
   * layoutLikedPost always refer to one view.
   */
  private LikedPostViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar1, @NonNull AppCompatImageView avatar2,
      @NonNull AppCompatImageView avatar3, @NonNull ConstraintLayout layoutAvatar,
      @NonNull ConstraintLayout layoutLikedPost, @NonNull AppCompatTextView tvLikedPost) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.layoutAvatar = layoutAvatar;
    this.layoutLikedPost = layoutLikedPost;
    this.tvLikedPost = tvLikedPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikedPostViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikedPostViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent. When
    // attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.liked_post_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikedPostViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run avatar1, avatar2, avatar3, layoutAvatar, then tvLikedPost. A break leaves id at
    // the first of these that was not found.
    missingId: {
      id = R.id.avatar1;
      AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      ConstraintLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById searches
      // only below the root and would not find it. With no lookup there is no null check, and id
      // is not changed here.
      ConstraintLayout layoutLikedPost = (ConstraintLayout) rootView;

      // Because the cast just above does not touch id, a missing tvLikedPost is still reported
      // under its own id.
      id = R.id.tvLikedPost;
      AppCompatTextView tvLikedPost = ViewBindings.findChildViewById(rootView, id);
      if (tvLikedPost == null) {
        break missingId;
      }

      // The same root object is passed for both rootView and layoutLikedPost, and both casts
      // require it to be a ConstraintLayout.
      return new LikedPostViewHolderBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          layoutAvatar, layoutLikedPost, tvLikedPost);
    }
    // For example, if avatar3 is missing, avatar1 and avatar2 pass, id stays at R.id.avatar3, and
    // the message ends with package:id/avatar3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
