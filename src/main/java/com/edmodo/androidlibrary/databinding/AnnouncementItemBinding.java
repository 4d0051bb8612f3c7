/*
 * Holds typed references to the views of the announcement_item layout, whose root must be an
 * EdmSwipeLayout. Callers either use one of the inflate overloads, which both end in bind, or call
 * bind on a view that is already inflated. bind looks up twenty child views by id in a fixed
 * order. If any of them is absent it throws with that view's resource name, so it never returns a
 * partly filled object. Every field is final and set once in the private constructor, so a binding
 * never changes which views it points to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.ui.recyclerview.EdmSwipeLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;

/**
 * Instances come only from bind, because the constructor is private. The object keeps no state
 * beyond the view references and owns none of the views, which stay in the inflated hierarchy.
 */
public final class AnnouncementItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * EdmSwipeLayout so callers can use its methods without a cast.
   */
  @NonNull
  private final EdmSwipeLayout rootView;

  @NonNull
  public final ConstraintLayout clAnnounceItem;

  /**
   * The three numbered action slots each have a container, an icon and a label. bind requires all
   * nine of these views, so a layout that leaves out a slot fails to bind instead of leaving a
   * null field.
   */
  @NonNull
  public final ImageView ivAction1;

  @NonNull
  public final ImageView ivAction2;

  @NonNull
  public final ImageView ivAction3;

  @NonNull
  public final ImageView ivAnnounceAvatar;

  @NonNull
  public final ImageView ivAnnounceGlobeIcon;

  @NonNull
  public final ImageView ivPin;

  /**
   * Declared as RoundedImageView rather than ImageView, so the view under this id must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivPreviewAttachment;

  @NonNull
  public final LinearLayout llAction1;

  @NonNull
  public final LinearLayout llAction2;

  @NonNull
  public final LinearLayout llAction3;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvAction3;

  /**
   * Typed as StreamContentTextView, so a plain TextView under tvAnnounceContent would not satisfy
   * bind.
   */
  @NonNull
  public final StreamContentTextView tvAnnounceContent;

  @NonNull
  public final TextView tvAnnounceHidden;

  @NonNull
  public final TextView tvAnnounceTimeIn;

  @NonNull
  public final TextView tvMoreAttachmentsCount;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewDot;

  /**
   * Only stores the references and performs no lookup or check. It relies on bind to pass views
   * that are not null, in the order of its parameters.
   */
  private AnnouncementItemBinding(@NonNull EdmSwipeLayout rootView,
      @NonNull ConstraintLayout clAnnounceItem, @NonNull ImageView ivAction1,
      @NonNull ImageView ivAction2, @NonNull ImageView ivAction3,
      @NonNull ImageView ivAnnounceAvatar, @NonNull ImageView ivAnnounceGlobeIcon,
      @NonNull ImageView ivPin, @NonNull RoundedImageView ivPreviewAttachment,
      @NonNull LinearLayout llAction1, @NonNull LinearLayout llAction2,
      @NonNull LinearLayout llAction3, @NonNull TextView tvAction1, @NonNull TextView tvAction2,
      @NonNull TextView tvAction3, @NonNull StreamContentTextView tvAnnounceContent,
      @NonNull TextView tvAnnounceHidden, @NonNull TextView tvAnnounceTimeIn,
      @NonNull TextView tvMoreAttachmentsCount, @NonNull TextView tvUsername, @NonNull View viewDot) {
    this.rootView = rootView;
    this.clAnnounceItem = clAnnounceItem;
    this.ivAction1 = ivAction1;
    this.ivAction2 = ivAction2;
    this.ivAction3 = ivAction3;
    this.ivAnnounceAvatar = ivAnnounceAvatar;
    this.ivAnnounceGlobeIcon = ivAnnounceGlobeIcon;
    this.ivPin = ivPin;
    this.ivPreviewAttachment = ivPreviewAttachment;
    this.llAction1 = llAction1;
    this.llAction2 = llAction2;
    this.llAction3 = llAction3;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvAnnounceContent = tvAnnounceContent;
    this.tvAnnounceHidden = tvAnnounceHidden;
    this.tvAnnounceTimeIn = tvAnnounceTimeIn;
    this.tvMoreAttachmentsCount = tvMoreAttachmentsCount;
    this.tvUsername = tvUsername;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public EdmSwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root tag are not resolved against any
    // container, so the root starts with default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself afterwards, so root is the
    // layout root and not the parent. The parent is still passed so the root's layout params are
    // built for that parent's type. If attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.announcement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so a missing child throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static AnnouncementItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a view comes back null the break leaves id
    // naming exactly that view. The step order therefore decides which view is reported when
    // several are missing: if both ivPin and tvUsername are absent, ivPin is reported.
    // findChildViewById searches the root's descendants, not the root itself.
    missingId: {
      id = R.id.clAnnounceItem;
      // The generic return type is inferred as ConstraintLayout here, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ConstraintLayout clAnnounceItem = ViewBindings.findChildViewById(rootView, id);
      if (clAnnounceItem == null) {
        break missingId;
      }

      id = R.id.iv_action_1;
      ImageView ivAction1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction1 == null) {
        break missingId;
      }

      id = R.id.iv_action_2;
      ImageView ivAction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction2 == null) {
        break missingId;
      }

      id = R.id.iv_action_3;
      ImageView ivAction3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction3 == null) {
        break missingId;
      }

      id = R.id.ivAnnounceAvatar;
      ImageView ivAnnounceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnounceAvatar == null) {
        break missingId;
      }

      id = R.id.ivAnnounceGlobeIcon;
      ImageView ivAnnounceGlobeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnounceGlobeIcon == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivPreviewAttachment;
      RoundedImageView ivPreviewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewAttachment == null) {
        break missingId;
      }

      id = R.id.ll_action_1;
      LinearLayout llAction1 = ViewBindings.findChildViewById(rootView, id);
      if (llAction1 == null) {
        break missingId;
      }

      id = R.id.ll_action_2;
      LinearLayout llAction2 = ViewBindings.findChildViewById(rootView, id);
      if (llAction2 == null) {
        break missingId;
      }

      id = R.id.ll_action_3;
      LinearLayout llAction3 = ViewBindings.findChildViewById(rootView, id);
      if (llAction3 == null) {
        break missingId;
      }

      id = R.id.tv_action_1;
      TextView tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tv_action_2;
      TextView tvAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = R.id.tv_action_3;
      TextView tvAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction3 == null) {
        break missingId;
      }

      id = R.id.tvAnnounceContent;
      StreamContentTextView tvAnnounceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceContent == null) {
        break missingId;
      }

      id = R.id.tvAnnounceHidden;
      TextView tvAnnounceHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceHidden == null) {
        break missingId;
      }

      id = R.id.tvAnnounceTimeIn;
      TextView tvAnnounceTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceTimeIn == null) {
        break missingId;
      }

      id = R.id.tvMoreAttachmentsCount;
      TextView tvMoreAttachmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAttachmentsCount == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root that is not an
      // EdmSwipeLayout throws ClassCastException and not the missing-view error.
      return new AnnouncementItemBinding((EdmSwipeLayout) rootView, clAnnounceItem, ivAction1,
          ivAction2, ivAction3, ivAnnounceAvatar, ivAnnounceGlobeIcon, ivPin, ivPreviewAttachment,
          llAction1, llAction2, llAction3, tvAction1, tvAction2, tvAction3, tvAnnounceContent,
          tvAnnounceHidden, tvAnnounceTimeIn, tvMoreAttachmentsCount, tvUsername, viewDot);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, so the message reads like "Missing required view with ID: <package>:id/ivPin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
