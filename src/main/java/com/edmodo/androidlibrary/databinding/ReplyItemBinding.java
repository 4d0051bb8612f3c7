/*
 * Gives typed access to every view in the reply item layout, so callers do not have to look views
 * up by id again and again. Both inflate overloads build the layout and pass its root to bind.
 * bind finds each required child by id, wraps the avatar child in its own TvImageViewBinding, and
 * hands everything to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that id, so a returned binding always has every field set. The root
 * must be a RelativeLayout, and it is stored twice: privately for getRoot and in the public
 * rootView field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.page.stream.views.ReplyButton;
import com.edmodo.app.widget.AutoSizeImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class ReplyItemBinding implements ViewBinding {
  /**
   * Always the same object as the public rootView field, because bind passes the cast root for
   * both; this copy is the one getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LikeButton buttonLike;

  @NonNull
  public final ReplyButton buttonReply;

  @NonNull
  public final LinearLayout containerFeedback;

  /**
   * Holds a binding over the child found under the avatar id rather than the view itself, so that
   * child's own views are reached through this object.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final AppCompatImageView imageViewReplyOptions;

  @NonNull
  public final LinearLayout layoutBody;

  @NonNull
  public final FlexboxLayout linearLayoutNameContainer;

  @NonNull
  public final LinearLayout linearLayoutNonMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final AutoSizeImageView replyGifImage;

  /**
   * Public alias of the root, identical to what getRoot returns; code may use either.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReplyBody;

  @NonNull
  public final TextView textViewTimestamp;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ReplyItemBinding(@NonNull RelativeLayout rootView_, @NonNull LikeButton buttonLike,
      @NonNull ReplyButton buttonReply, @NonNull LinearLayout containerFeedback,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull AppCompatImageView imageViewReplyOptions,
      @NonNull LinearLayout layoutBody, @NonNull FlexboxLayout linearLayoutNameContainer,
      @NonNull LinearLayout linearLayoutNonMediaAttachments,
      @NonNull RecyclerView recyclerViewMediaAttachments, @NonNull AutoSizeImageView replyGifImage,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewReplyBody, @NonNull TextView textViewTimestamp,
      @NonNull AppCompatTextView tvTips) {
    this.rootView_ = rootView_;
    this.buttonLike = buttonLike;
    this.buttonReply = buttonReply;
    this.containerFeedback = containerFeedback;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewReplyOptions = imageViewReplyOptions;
    this.layoutBody = layoutBody;
    this.linearLayoutNameContainer = linearLayoutNameContainer;
    this.linearLayoutNonMediaAttachments = linearLayoutNonMediaAttachments;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.replyGifImage = replyGifImage;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewReplyBody = textViewReplyBody;
    this.textViewTimestamp = textViewTimestamp;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, so
    // whoever adds this view later supplies its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params are built for it. Attaching is left false
    // and done by hand below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.reply_item, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Each lookup stores its id before searching, so a break from any check leaves id naming the
    // first missing view. Checks run in constructor-argument order, and that order decides which
    // id the error reports when several views are absent.
    missingId: {
      id = R.id.buttonLike;
      LikeButton buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.buttonReply;
      ReplyButton buttonReply = ViewBindings.findChildViewById(rootView, id);
      if (buttonReply == null) {
        break missingId;
      }

      id = R.id.containerFeedback;
      LinearLayout containerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (containerFeedback == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      // Found as a plain View because the field holds a binding, not this view.
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // If a required child inside the avatar view is missing, this nested bind throws and the
      // later ids here are never checked.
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

      // If the root is not a RelativeLayout, this cast throws ClassCastException, and it does so
      // only after the lookups above have passed.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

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

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The first argument fills the private root and rootView_ fills the public rootView field;
      // both are the same cast object.
      return new ReplyItemBinding((RelativeLayout) rootView, buttonLike, buttonReply,
          containerFeedback, binding_imageViewAvatar, imageViewReplyOptions, layoutBody,
          linearLayoutNameContainer, linearLayoutNonMediaAttachments, recyclerViewMediaAttachments,
          replyGifImage, rootView_, textViewName, textViewReplyBody, textViewTimestamp, tvTips);
    }
    // Reached only through a break, when id holds the failing lookup; getResourceName turns it
    // into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
