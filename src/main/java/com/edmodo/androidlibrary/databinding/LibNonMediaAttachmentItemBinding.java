/*
 * Binds the full non-media attachment row. inflate builds R.layout.lib_non_media_attachment_item
 * and passes the root to bind, which finds ten child views in a fixed order. Each view is kept in
 * a final field beside the FrameLayout root. The views are a container and info column, a circular
 * progress bar with its loading box, a type icon, remove, switch and download buttons, and name
 * and description text. Every view is required, so the first absent one stops bind with an
 * exception, and a binding exists only fully populated.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class LibNonMediaAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout attachmentContainer;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final ImageView imageviewAttachmentType;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final TintableImageView imageviewSwitchAttachment;

  @NonNull
  public final TintableImageView ivDownloadWorksheet;

  @NonNull
  public final LinearLayout llAttachmentInfo;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private LibNonMediaAttachmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull ImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull TintableImageView imageviewSwitchAttachment,
      @NonNull TintableImageView ivDownloadWorksheet, @NonNull LinearLayout llAttachmentInfo,
      @NonNull RelativeLayout loadingContainer,
      @NonNull TextView textviewAttachmentDescription, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.imageviewSwitchAttachment = imageviewSwitchAttachment;
    this.ivDownloadWorksheet = ivDownloadWorksheet;
    this.llAttachmentInfo = llAttachmentInfo;
    this.loadingContainer = loadingContainer;
    this.textviewAttachmentDescription = textviewAttachmentDescription;
    this.textviewAttachmentName = textviewAttachmentName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibNonMediaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibNonMediaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation. If it is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.lib_non_media_attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibNonMediaAttachmentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the one not found.
    int id;
    // A break from any check below jumps straight to the throw after this block; otherwise the
    // block is left only through the return.
    missingId: {
      id = R.id.attachmentContainer;
      ConstraintLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.cpbProgress;
      // The typed result is cast on assignment. A view with this id but another class fails with
      // ClassCastException rather than the missing-view error.
      EdmCircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.imageviewAttachmentType;
      ImageView imageviewAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageviewRemoveAttachment;
      TintableImageView imageviewRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.imageviewSwitchAttachment;
      TintableImageView imageviewSwitchAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSwitchAttachment == null) {
        break missingId;
      }

      id = R.id.ivDownloadWorksheet;
      TintableImageView ivDownloadWorksheet = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadWorksheet == null) {
        break missingId;
      }

      id = R.id.llAttachmentInfo;
      LinearLayout llAttachmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAttachmentInfo == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.textviewAttachmentDescription;
      TextView textviewAttachmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.textviewAttachmentName;
      TextView textviewAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (textviewAttachmentName == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed; a non-FrameLayout root throws
      // ClassCastException here.
      return new LibNonMediaAttachmentItemBinding((FrameLayout) rootView, attachmentContainer,
          cpbProgress, imageviewAttachmentType, imageviewRemoveAttachment,
          imageviewSwitchAttachment, ivDownloadWorksheet, llAttachmentInfo, loadingContainer,
          textviewAttachmentDescription, textviewAttachmentName);
    }
    // Only the first missing view is named. If both the description and name are absent, the
    // description is checked first, so the message ends in id/textviewAttachmentDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
