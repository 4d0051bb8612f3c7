/*
 * Binds the moderated_posts_reply_item layout to typed fields: avatar, name, body and timestamp
 * views, attachment containers, a GIF image and an inner RelativeLayout. The outer LinearLayout
 * root is held in rootView_ and returned by getRoot. The public rootView field is a different
 * view: a child whose id is rootView. The avatar is wrapped in its own TvImageViewBinding rather
 * than kept as a raw view. bind checks ten ids in order and throws an exception naming the first
 * one missing, so a returned instance never has a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;

public final class ModeratedPostsReplyItemBinding implements ViewBinding {
  /**
   * The underscore keeps the real layout root apart from the public rootView field, which holds a
   * child with id rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * A nested binding for the included avatar layout, built in bind from the view found under
   * R.id.imageViewAvatar.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final LinearLayout layoutReplyFoot;

  @NonNull
  public final LinearLayout linearLayoutNameContainer;

  @NonNull
  public final LinearLayout linearLayoutNonMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final AutoSizeImageView replyGifImage;

  /**
   * This is not the layout root; getRoot returns rootView_. It is the RelativeLayout child found
   * by R.id.rootView.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReplyBody;

  @NonNull
  public final TextView textViewTimestamp;

  private ModeratedPostsReplyItemBinding(@NonNull LinearLayout rootView_,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull LinearLayout layoutReplyFoot,
      @NonNull LinearLayout linearLayoutNameContainer,
      @NonNull LinearLayout linearLayoutNonMediaAttachments,
      @NonNull RecyclerView recyclerViewMediaAttachments, @NonNull AutoSizeImageView replyGifImage,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewReplyBody, @NonNull TextView textViewTimestamp) {
    this.rootView_ = rootView_;
    this.imageViewAvatar = imageViewAvatar;
    this.layoutReplyFoot = layoutReplyFoot;
    this.linearLayoutNameContainer = linearLayoutNameContainer;
    this.linearLayoutNonMediaAttachments = linearLayoutNonMediaAttachments;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.replyGifImage = replyGifImage;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewReplyBody = textViewReplyBody;
    this.textViewTimestamp = textViewTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout, not the rootView field.
    return rootView_;
  }

  @NonNull
  public static ModeratedPostsReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratedPostsReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens afterward, so bind gets this item's
    // root, not the parent, and attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.moderated_posts_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratedPostsReplyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the first failed search leaves its id for the
    // exception. Example: if replyGifImage is absent, the six earlier views have been found and
    // checked, the four later ones are never searched, and the message names replyGifImage.
    missingId: {
      id = R.id.imageViewAvatar;
      // Found as a plain View, since its typed form comes from the nested binding below.
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // The avatar view is handed to TvImageViewBinding.bind before the remaining lookups run, so
      // it is bound whether or not a later view turns out to be missing.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.layoutReplyFoot;
      LinearLayout layoutReplyFoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyFoot == null) {
        break missingId;
      }

      id = R.id.linearLayoutNameContainer;
      LinearLayout linearLayoutNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNameContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutNonMediaAttachments;
      LinearLayout linearLayoutNonMediaAttachments = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNonMediaAttachments == null) {
        break missingId;
      }

      id = R.id.recyclerViewMediaAttachments;
      RecyclerView recyclerViewMediaAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMediaAttachments == null) {
        break missingId;
      }

      id = R.id.replyGifImage;
      AutoSizeImageView replyGifImage = ViewBindings.findChildViewById(rootView, id);
      if (replyGifImage == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootViewLayout because the parameter already uses rootView. The found view is stored
      // in the public rootView field.
      RelativeLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewReplyBody;
      TextView textViewReplyBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewReplyBody == null) {
        break missingId;
      }

      id = R.id.textViewTimestamp;
      TextView textViewTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimestamp == null) {
        break missingId;
      }

      // The method parameter is cast as the outer root, and rootViewLayout goes into the rootView
      // field. A non-LinearLayout root throws ClassCastException.
      return new ModeratedPostsReplyItemBinding((LinearLayout) rootView, binding_imageViewAvatar,
          layoutReplyFoot, linearLayoutNameContainer, linearLayoutNonMediaAttachments,
          recyclerViewMediaAttachments, replyGifImage, rootViewLayout, textViewName,
          textViewReplyBody, textViewTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a lookup returned null. The id is resolved to its resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
