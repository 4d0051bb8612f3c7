/*
 * Collects typed references to the nineteen child views of the attachments_view layout under a
 * LinearLayout root. These are an EdmCircleProgressBar, three ConstraintLayouts, eight image views
 * of several types, a LinearLayout, a FrameLayout and five TextViews. Control always runs through
 * bind: both inflate overloads build the tree and hand its root there, and bind alone calls the
 * private constructor. bind checks the children in one fixed order and stops at the first absent
 * one. So a binding either exists with every field non-null or is never created, and callers can
 * use any field without a null check.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public final class AttachmentsViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  /**
   * csAttachment and csAttachments differ by one letter and come from the separate IDs
   * cs_attachment and cs_attachments. Both are ConstraintLayout, so mixing them up still compiles.
   */
  @NonNull
  public final ConstraintLayout csAttachment;

  @NonNull
  public final ConstraintLayout csAttachments;

  @NonNull
  public final ConstraintLayout csGif;

  @NonNull
  public final ImageView ivAttachmentDelete;

  @NonNull
  public final ImageView ivAttachmentIcon;

  /**
   * The lookup in bind assigns its result to this declared type, so a view of another class under
   * this ID makes bind throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final PorterShapeImageView ivAttachmentPreview;

  @NonNull
  public final ImageView ivAttachmentsArrow;

  @NonNull
  public final ImageView ivAttachmentsIcon;

  @NonNull
  public final AutoSizeImageView ivGif;

  /**
   * Shares its type with ivRemovePreviewAttachment, so only the ID lookup in bind keeps these two
   * apart.
   */
  @NonNull
  public final TintableImageView ivRemoveGif;

  @NonNull
  public final TintableImageView ivRemovePreviewAttachment;

  @NonNull
  public final LinearLayout llLinkPreview;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView tvAttachmentInfo;

  @NonNull
  public final TextView tvAttachmentName;

  @NonNull
  public final TextView tvAttachments;

  @NonNull
  public final TextView tvPreviewAttachmentDescription;

  @NonNull
  public final TextView tvPreviewAttachmentName;

  /**
   * Parameters come in the same order as the lookups in bind and the field declarations. Many of
   * them share a type, so a reordered argument list would still compile but wire fields to the
   * wrong views.
   */
  private AttachmentsViewBinding(@NonNull LinearLayout rootView,
      @NonNull EdmCircleProgressBar cpbProgress, @NonNull ConstraintLayout csAttachment,
      @NonNull ConstraintLayout csAttachments, @NonNull ConstraintLayout csGif,
      @NonNull ImageView ivAttachmentDelete, @NonNull ImageView ivAttachmentIcon,
      @NonNull PorterShapeImageView ivAttachmentPreview, @NonNull ImageView ivAttachmentsArrow,
      @NonNull ImageView ivAttachmentsIcon, @NonNull AutoSizeImageView ivGif,
      @NonNull TintableImageView ivRemoveGif, @NonNull TintableImageView ivRemovePreviewAttachment,
      @NonNull LinearLayout llLinkPreview, @NonNull FrameLayout loadingContainer,
      @NonNull TextView tvAttachmentInfo, @NonNull TextView tvAttachmentName,
      @NonNull TextView tvAttachments, @NonNull TextView tvPreviewAttachmentDescription,
      @NonNull TextView tvPreviewAttachmentName) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.csAttachment = csAttachment;
    this.csAttachments = csAttachments;
    this.csGif = csGif;
    this.ivAttachmentDelete = ivAttachmentDelete;
    this.ivAttachmentIcon = ivAttachmentIcon;
    this.ivAttachmentPreview = ivAttachmentPreview;
    this.ivAttachmentsArrow = ivAttachmentsArrow;
    this.ivAttachmentsIcon = ivAttachmentsIcon;
    this.ivGif = ivGif;
    this.ivRemoveGif = ivRemoveGif;
    this.ivRemovePreviewAttachment = ivRemovePreviewAttachment;
    this.llLinkPreview = llLinkPreview;
    this.loadingContainer = loadingContainer;
    this.tvAttachmentInfo = tvAttachmentInfo;
    this.tvAttachmentName = tvAttachmentName;
    this.tvAttachments = tvAttachments;
    this.tvPreviewAttachmentDescription = tvPreviewAttachmentDescription;
    this.tvPreviewAttachmentName = tvPreviewAttachmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters for the LinearLayout root, since
   * inflation never attaches. Attachment, if requested, goes through addView, which needs a
   * non-null parent.
   */
  @NonNull
  public static AttachmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs up to nineteen lookups. Each one sets id before searching, so after a break id names the
   * first missing view, and later views are never checked. For example, if cpbProgress through
   * cs_attachments are found but cs_gif is absent, the block exits with id on cs_gif and the
   * message names that ID. A view of the wrong class under a present ID ends in ClassCastException
   * instead.
   */
  @NonNull
  public static AttachmentsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      // These IDs keep their underscores while the fields use camel case, so an error for this
      // view shows cs_attachment, not csAttachment.
      id = R.id.cs_attachment;
      ConstraintLayout csAttachment = ViewBindings.findChildViewById(rootView, id);
      if (csAttachment == null) {
        break missingId;
      }

      id = R.id.cs_attachments;
      ConstraintLayout csAttachments = ViewBindings.findChildViewById(rootView, id);
      if (csAttachments == null) {
        break missingId;
      }

      id = R.id.cs_gif;
      ConstraintLayout csGif = ViewBindings.findChildViewById(rootView, id);
      if (csGif == null) {
        break missingId;
      }

      id = R.id.ivAttachmentDelete;
      ImageView ivAttachmentDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentDelete == null) {
        break missingId;
      }

      id = R.id.ivAttachmentIcon;
      ImageView ivAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.ivAttachmentPreview;
      PorterShapeImageView ivAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.ivAttachmentsArrow;
      ImageView ivAttachmentsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentsArrow == null) {
        break missingId;
      }

      id = R.id.ivAttachmentsIcon;
      ImageView ivAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.ivGif;
      AutoSizeImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.ivRemoveGif;
      TintableImageView ivRemoveGif = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveGif == null) {
        break missingId;
      }

      id = R.id.ivRemovePreviewAttachment;
      TintableImageView ivRemovePreviewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovePreviewAttachment == null) {
        break missingId;
      }

      id = R.id.llLinkPreview;
      LinearLayout llLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (llLinkPreview == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.tvAttachmentInfo;
      TextView tvAttachmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentInfo == null) {
        break missingId;
      }

      id = R.id.tvAttachmentName;
      TextView tvAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentName == null) {
        break missingId;
      }

      id = R.id.tvAttachments;
      TextView tvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachments == null) {
        break missingId;
      }

      id = R.id.tvPreviewAttachmentDescription;
      TextView tvPreviewAttachmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.tvPreviewAttachmentName;
      TextView tvPreviewAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewAttachmentName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast also requires the root passed
      // to bind to be a LinearLayout.
      return new AttachmentsViewBinding((LinearLayout) rootView, cpbProgress, csAttachment,
          csAttachments, csGif, ivAttachmentDelete, ivAttachmentIcon, ivAttachmentPreview,
          ivAttachmentsArrow, ivAttachmentsIcon, ivGif, ivRemoveGif, ivRemovePreviewAttachment,
          llLinkPreview, loadingContainer, tvAttachmentInfo, tvAttachmentName, tvAttachments,
          tvPreviewAttachmentDescription, tvPreviewAttachmentName);
    }
    // getResourceName gives the package:type/entry form of the ID that was left in id when the
    // block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
