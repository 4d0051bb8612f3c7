/*
 * Binds the views of the assignment_reply_item layout to typed fields, so callers can reach the
 * like and reply buttons, the name, body and timestamp texts, the attachment containers and the
 * avatar without repeated lookups. Callers either use inflate, which hands the new tree to bind,
 * or pass an already inflated tree straight to bind. bind looks up every required child by ID and
 * throws if any is absent, so a returned instance always has every field set. The instance holds
 * only references into that view tree and creates no views of its own.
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
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.page.stream.views.ReplyButton;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class AssignmentReplyItemBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot; it is the same object as the public rootView
   * field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LikeButton buttonLike;

  @NonNull
  public final ReplyButton buttonReply;

  @NonNull
  public final LinearLayout containerFeedback;

  @NonNull
  public final FlexboxLayout flexNameContainer;

  /**
   * Wraps the child found under R.id.imageViewAvatar in its own binding, so callers reach that
   * subtree through TvImageViewBinding's fields.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final TintableImageView imageViewReplyOptions;

  @NonNull
  public final LinearLayout linearLayoutNonMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final AutoSizeImageView replyGifImage;

  /**
   * Set from the same cast of the bound root as rootView_, so both fields always refer to one
   * RelativeLayout.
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
  public final TextView textViewViewReplies;

  /**
   * Private so that instances come only from bind, which has checked every argument before calling
   * it.
   */
  private AssignmentReplyItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull LikeButton buttonLike, @NonNull ReplyButton buttonReply,
      @NonNull LinearLayout containerFeedback, @NonNull FlexboxLayout flexNameContainer,
      @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull TintableImageView imageViewReplyOptions,
      @NonNull LinearLayout linearLayoutNonMediaAttachments,
      @NonNull RecyclerView recyclerViewMediaAttachments, @NonNull AutoSizeImageView replyGifImage,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewReplyBody, @NonNull TextView textViewTimestamp,
      @NonNull TextView textViewViewReplies) {
    this.rootView_ = rootView_;
    this.buttonLike = buttonLike;
    this.buttonReply = buttonReply;
    this.containerFeedback = containerFeedback;
    this.flexNameContainer = flexNameContainer;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewReplyOptions = imageViewReplyOptions;
    this.linearLayoutNonMediaAttachments = linearLayoutNonMediaAttachments;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.replyGifImage = replyGifImage;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewReplyBody = textViewReplyBody;
    this.textViewTimestamp = textViewTimestamp;
    this.textViewViewReplies = textViewViewReplies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AssignmentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no LayoutParams and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes yield matching LayoutParams;
    // attaching is left false here and done by hand below, so bind receives the inflated root
    // itself and not the parent.
    View root = inflater.inflate(R.layout.assignment_reply_item, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, and NullPointerException naming
   * the first missing child in lookup order.
   */
  @NonNull
  public static AssignmentReplyItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.buttonLike;
      // findChildViewById searches the views below rootView, not rootView itself.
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

      id = R.id.flexNameContainer;
      FlexboxLayout flexNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexNameContainer == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      // Kept as a plain View and wrapped only after it is known to exist.
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.imageViewReplyOptions;
      TintableImageView imageViewReplyOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReplyOptions == null) {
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

      // The root needs no lookup; it is cast once here and later stored as the public rootView
      // field.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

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

      id = R.id.textViewViewReplies;
      TextView textViewViewReplies = ViewBindings.findChildViewById(rootView, id);
      if (textViewViewReplies == null) {
        break missingId;
      }

      return new AssignmentReplyItemBinding((RelativeLayout) rootView, buttonLike, buttonReply,
          containerFeedback, flexNameContainer, binding_imageViewAvatar, imageViewReplyOptions,
          linearLayoutNonMediaAttachments, recyclerViewMediaAttachments, replyGifImage, rootView1,
          textViewName, textViewReplyBody, textViewTimestamp, textViewViewReplies);
    }
    // Example: if buttonLike and buttonReply exist but containerFeedback does not, the break
    // leaves id at R.id.containerFeedback, and getResourceName turns it into the package-qualified
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
