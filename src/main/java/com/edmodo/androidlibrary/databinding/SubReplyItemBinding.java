/*
 * Binds the sub_reply_item layout, a ConstraintLayout root holding the views of one reply: avatar,
 * name, timestamp, body, like button, options icon, attachment containers, a GIF image and line
 * views. inflate builds the hierarchy, and bind resolves each required id once, so every public
 * field is non-null on a returned instance. The avatar is an included layout and is exposed as its
 * own TvImageViewBinding rather than a plain View. Two names collide: rootView_ is the layout's
 * root returned by getRoot, while the public rootView is a RelativeLayout child whose id is
 * rootView.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.widget.AutoSizeImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class SubReplyItemBinding implements ViewBinding {
  /**
   * The trailing underscore keeps the real root apart from the public rootView field below, and
   * only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View anchorView;

  @NonNull
  public final LikeButton buttonLike;

  /**
   * Holds the nested binding built from the included avatar view, so views inside the avatar
   * layout are reached through this object.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final AppCompatImageView imageViewReplyOptions;

  @NonNull
  public final LinearLayout layoutBody;

  @NonNull
  public final View leftCurve;

  @NonNull
  public final View leftLine;

  @NonNull
  public final FlexboxLayout linearLayoutNameContainer;

  @NonNull
  public final LinearLayout linearLayoutNonMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final AutoSizeImageView replyGifImage;

  /**
   * A child RelativeLayout found by R.id.rootView, not the root of this layout; use getRoot() for
   * that.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReplyBody;

  @NonNull
  public final TextView textViewTimestamp;

  private SubReplyItemBinding(@NonNull ConstraintLayout rootView_, @NonNull View anchorView,
      @NonNull LikeButton buttonLike, @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull AppCompatImageView imageViewReplyOptions, @NonNull LinearLayout layoutBody,
      @NonNull View leftCurve, @NonNull View leftLine,
      @NonNull FlexboxLayout linearLayoutNameContainer,
      @NonNull LinearLayout linearLayoutNonMediaAttachments,
      @NonNull RecyclerView recyclerViewMediaAttachments, @NonNull AutoSizeImageView replyGifImage,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewReplyBody, @NonNull TextView textViewTimestamp) {
    this.rootView_ = rootView_;
    this.anchorView = anchorView;
    this.buttonLike = buttonLike;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewReplyOptions = imageViewReplyOptions;
    this.layoutBody = layoutBody;
    this.leftCurve = leftCurve;
    this.leftLine = leftLine;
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
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SubReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent, which
    // bind needs to search and cast.
    View root = inflater.inflate(R.layout.sub_reply_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubReplyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Lookups run in field order, and the first id that resolves to nothing is the one named in
    // the exception.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.buttonLike;
      LikeButton buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      // Looked up as a plain View because it is the root of an included layout, and typed access
      // comes from the nested binding created next.
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // Built as soon as the avatar root is found, so it runs before any later id is checked.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.imageViewReplyOptions;
      AppCompatImageView imageViewReplyOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReplyOptions == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      LinearLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.leftCurve;
      View leftCurve = ViewBindings.findChildViewById(rootView, id);
      if (leftCurve == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.linearLayoutNameContainer;
      FlexboxLayout linearLayoutNameContainer = ViewBindings.findChildViewById(rootView, id);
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
      // The local takes a different name because the parameter already uses rootView. Mixing them
      // up would pass the outer root where the child RelativeLayout belongs.
      RelativeLayout relativeRootView = ViewBindings.findChildViewById(rootView, id);
      if (relativeRootView == null) {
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

      // The parameter rootView must be a ConstraintLayout for this cast, while relativeRootView
      // fills the public rootView field.
      return new SubReplyItemBinding((ConstraintLayout) rootView, anchorView, buttonLike,
          binding_imageViewAvatar, imageViewReplyOptions, layoutBody, leftCurve, leftLine,
          linearLayoutNameContainer, linearLayoutNonMediaAttachments, recyclerViewMediaAttachments,
          replyGifImage, relativeRootView, textViewName, textViewReplyBody, textViewTimestamp);
    }
    // Reached only through a break. For example, a missing textViewTimestamp leaves id at
    // R.id.textViewTimestamp, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
