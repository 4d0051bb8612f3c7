/*
 * Binds the message header layout to a holder with one final field per view. The layout is a
 * ConstraintLayout root holding the sender avatar and titles, date and scheduled-date texts, two
 * menu icons, a community label and a row of hashtag texts. Both inflate overloads end in bind,
 * which can also be used on a view inflated elsewhere. bind resolves nineteen child views by id in
 * a fixed order and takes the root itself as headerRootView. It throws on the first view that is
 * absent, naming its id, so any binding it returns has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class LibMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id dot_divider, not dotDivider; the field name is the camel-case form of that
   * id.
   */
  @NonNull
  public final View dotDivider;

  @NonNull
  public final FrameLayout flScheduledDate;

  @NonNull
  public final LinearLayout hashtagsContainer;

  /**
   * Filled with the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout headerRootView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TintableImageView imageViewMenu;

  /**
   * This is a separate view from imageViewMenu with its own id, and both must be present for bind
   * to succeed.
   */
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
  public final LinearLayout textViewSenderTitleLayout;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewSenderRecipient;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvHashtags1;

  @NonNull
  public final TextView tvHashtags2;

  @NonNull
  public final TextView tvMoreHashtags;

  @NonNull
  public final TextView tvScheduledDate;

  @NonNull
  public final TextView tvTitleHashtags;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private LibMessageHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View dotDivider,
      @NonNull FrameLayout flScheduledDate, @NonNull LinearLayout hashtagsContainer,
      @NonNull ConstraintLayout headerRootView, @NonNull ImageView imageViewAvatar,
      @NonNull TintableImageView imageViewMenu, @NonNull TintableImageView imageViewMenu2,
      @NonNull ImageView imageviewRecipientSign, @NonNull AppCompatImageView ivCommunity,
      @NonNull LinearLayout layoutSender, @NonNull TextView textViewSenderTitle,
      @NonNull LinearLayout textViewSenderTitleLayout, @NonNull TextView textviewDate,
      @NonNull TextView textviewSenderRecipient, @NonNull TextView tvCommunity,
      @NonNull TextView tvHashtags1, @NonNull TextView tvHashtags2, @NonNull TextView tvMoreHashtags,
      @NonNull TextView tvScheduledDate, @NonNull TextView tvTitleHashtags) {
    this.rootView = rootView;
    this.dotDivider = dotDivider;
    this.flScheduledDate = flScheduledDate;
    this.hashtagsContainer = hashtagsContainer;
    this.headerRootView = headerRootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewMenu = imageViewMenu;
    this.imageViewMenu2 = imageViewMenu2;
    this.imageviewRecipientSign = imageviewRecipientSign;
    this.ivCommunity = ivCommunity;
    this.layoutSender = layoutSender;
    this.textViewSenderTitle = textViewSenderTitle;
    this.textViewSenderTitleLayout = textViewSenderTitleLayout;
    this.textviewDate = textviewDate;
    this.textviewSenderRecipient = textviewSenderRecipient;
    this.tvCommunity = tvCommunity;
    this.tvHashtags1 = tvHashtags1;
    this.tvHashtags2 = tvHashtags2;
    this.tvMoreHashtags = tvMoreHashtags;
    this.tvScheduledDate = tvScheduledDate;
    this.tvTitleHashtags = tvTitleHashtags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not turned into layout params and
    // the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the header root itself rather than the parent, and the parent
    // only supplies layout params. The manual addView below does the attaching and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.lib_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still set to the
    // view it was seeking. Reaching the return means all nineteen lookups found a view.
    missingId: {
      id = R.id.dot_divider;
      View dotDivider = ViewBindings.findChildViewById(rootView, id);
      if (dotDivider == null) {
        break missingId;
      }

      id = R.id.flScheduledDate;
      FrameLayout flScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (flScheduledDate == null) {
        break missingId;
      }

      id = R.id.hashtagsContainer;
      LinearLayout hashtagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hashtagsContainer == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-id message.
      ConstraintLayout headerRootView = (ConstraintLayout) rootView;

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewMenu;
      TintableImageView imageViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.imageViewMenu2;
      TintableImageView imageViewMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu2 == null) {
        break missingId;
      }

      id = R.id.imageviewRecipientSign;
      ImageView imageviewRecipientSign = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRecipientSign == null) {
        break missingId;
      }

      // The generic lookup is typed by the assignment, so a view with this id that is not an
      // AppCompatImageView surfaces as a ClassCastException here.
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
      LinearLayout textViewSenderTitleLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvCommunity;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      // tvHashtags1, tvHashtags2 and tvMoreHashtags are each required; the layout must define all
      // three for bind to succeed.
      id = R.id.tvHashtags1;
      TextView tvHashtags1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtags1 == null) {
        break missingId;
      }

      id = R.id.tvHashtags2;
      TextView tvHashtags2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtags2 == null) {
        break missingId;
      }

      id = R.id.tvMoreHashtags;
      TextView tvMoreHashtags = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHashtags == null) {
        break missingId;
      }

      id = R.id.tvScheduledDate;
      TextView tvScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledDate == null) {
        break missingId;
      }

      id = R.id.tvTitleHashtags;
      TextView tvTitleHashtags = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHashtags == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field, so rootView and headerRootView
      // always refer to one object.
      return new LibMessageHeaderBinding((ConstraintLayout) rootView, dotDivider, flScheduledDate,
          hashtagsContainer, headerRootView, imageViewAvatar, imageViewMenu, imageViewMenu2,
          imageviewRecipientSign, ivCommunity, layoutSender, textViewSenderTitle,
          textViewSenderTitleLayout, textviewDate, textviewSenderRecipient, tvCommunity, tvHashtags1,
          tvHashtags2, tvMoreHashtags, tvScheduledDate, tvTitleHashtags);
    }
    // Converts the stored id to its resource name. For example, a layout lacking tvScheduledDate
    // yields a message ending in id/tvScheduledDate. The exception type is NullPointerException
    // even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
