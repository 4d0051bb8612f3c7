/*
 * Gives typed access to the R.layout.lib_announcement_header views: a ConstraintLayout root
 * holding a plain View, four image views, four TextViews, a LinearLayout and a FlexboxLayout, all
 * held in final fields. Callers either use an inflate overload, which ends in bind, or call bind
 * on an existing root. bind resolves eleven children in a fixed sequence and stops at the first
 * one absent, throwing with that child's resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class LibAnnouncementHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dotDivider;

  /**
   * headerRootView is not a separate child: bind assigns the root to it, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout headerRootView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TintableImageView imageViewMenu2;

  @NonNull
  public final ImageView imageviewRecipientSign;

  @NonNull
  public final AppCompatImageView ivCommunity;

  @NonNull
  public final LinearLayout layoutSender;

  @NonNull
  public final TextView textViewSenderTitle;

  @NonNull
  public final FlexboxLayout textViewSenderTitleLayout;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewSenderRecipient;

  @NonNull
  public final TextView tvAnnounceIconText;

  private LibAnnouncementHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dotDivider, @NonNull ConstraintLayout headerRootView,
      @NonNull ImageView imageViewAvatar, @NonNull TintableImageView imageViewMenu2,
      @NonNull ImageView imageviewRecipientSign, @NonNull AppCompatImageView ivCommunity,
      @NonNull LinearLayout layoutSender, @NonNull TextView textViewSenderTitle,
      @NonNull FlexboxLayout textViewSenderTitleLayout, @NonNull TextView textviewDate,
      @NonNull TextView textviewSenderRecipient, @NonNull TextView tvAnnounceIconText) {
    this.rootView = rootView;
    this.dotDivider = dotDivider;
    this.headerRootView = headerRootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewMenu2 = imageViewMenu2;
    this.imageviewRecipientSign = imageviewRecipientSign;
    this.ivCommunity = ivCommunity;
    this.layoutSender = layoutSender;
    this.textViewSenderTitle = textViewSenderTitle;
    this.textViewSenderTitleLayout = textViewSenderTitleLayout;
    this.textviewDate = textviewDate;
    this.textviewSenderRecipient = textviewSenderRecipient;
    this.tvAnnounceIconText = tvAnnounceIconText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibAnnouncementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container to build layout params from, so layout_
    // attributes on the XML root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibAnnouncementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params, with attaching left false; when
    // attachToParent is true the view is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.lib_announcement_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibAnnouncementHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dot_divider;
      // dotDivider is held as a plain View, so a view of any class with this id is accepted.
      View dotDivider = ViewBindings.findChildViewById(rootView, id);
      if (dotDivider == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException after dot_divider is found but before the remaining ids are checked.
      ConstraintLayout headerRootView = (ConstraintLayout) rootView;

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewMenu2;
      // findChildViewById is generic, so the assignment casts the result; a view with this id but
      // of another class raises ClassCastException instead of the missing-view error.
      TintableImageView imageViewMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu2 == null) {
        break missingId;
      }

      id = R.id.imageviewRecipientSign;
      ImageView imageviewRecipientSign = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRecipientSign == null) {
        break missingId;
      }

      id = R.id.ivCommunity;
      AppCompatImageView ivCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunity == null) {
        break missingId;
      }

      id = R.id.layoutSender;
      LinearLayout layoutSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender == null) {
        break missingId;
      }

      id = R.id.textViewSenderTitle;
      TextView textViewSenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSenderTitle == null) {
        break missingId;
      }

      id = R.id.textViewSenderTitleLayout;
      FlexboxLayout textViewSenderTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (textViewSenderTitleLayout == null) {
        break missingId;
      }

      id = R.id.textviewDate;
      TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textviewSenderRecipient;
      TextView textviewSenderRecipient = ViewBindings.findChildViewById(rootView, id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      id = R.id.tvAnnounceIconText;
      TextView tvAnnounceIconText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceIconText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every field of the new binding is
      // non-null.
      return new LibAnnouncementHeaderBinding((ConstraintLayout) rootView, dotDivider,
          headerRootView, imageViewAvatar, imageViewMenu2, imageviewRecipientSign, ivCommunity,
          layoutSender, textViewSenderTitle, textViewSenderTitleLayout, textviewDate,
          textviewSenderRecipient, tvAnnounceIconText);
    }
    // If several children are missing, only the first in lookup order is reported; for example,
    // with both textviewDate and tvAnnounceIconText absent, the message names textviewDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
