/*
 * Binds the compact non-media attachment row built from
 * R.layout.lib_non_media_attachment_small_item. bind finds eight required children in a fixed
 * order and keeps them with the FrameLayout root in final fields. It follows the same scheme as
 * LibNonMediaAttachmentItemBinding but looks up no attachment container or info column, so a
 * layout lacking those ids still binds here. The first absent view aborts bind with an exception
 * naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class LibNonMediaAttachmentSmallItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  /**
   * Private, so bind is the only path in, and it passes only views already checked non-null.
   */
  private LibNonMediaAttachmentSmallItemBinding(@NonNull FrameLayout rootView,
      @NonNull EdmCircleProgressBar cpbProgress, @NonNull ImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull TintableImageView imageviewSwitchAttachment,
      @NonNull TintableImageView ivDownloadWorksheet, @NonNull RelativeLayout loadingContainer,
      @NonNull TextView textviewAttachmentDescription, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.imageviewSwitchAttachment = imageviewSwitchAttachment;
    this.ivDownloadWorksheet = ivDownloadWorksheet;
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
  public static LibNonMediaAttachmentSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibNonMediaAttachmentSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lib_non_media_attachment_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibNonMediaAttachmentSmallItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the one not found.
    int id;
    // Any break lands on the throw after the block; falling through every check reaches the
    // return.
    missingId: {
      id = R.id.cpbProgress;
      // Checked first, so if this view and later ones are all absent, the exception names
      // cpbProgress.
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
      // The generic lookup is cast on assignment. A view with this id but another class throws
      // ClassCastException, not the missing-view error.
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

      // The root is cast only after all eight lookups, so a non-FrameLayout root throws
      // ClassCastException here.
      return new LibNonMediaAttachmentSmallItemBinding((FrameLayout) rootView, cpbProgress,
          imageviewAttachmentType, imageviewRemoveAttachment, imageviewSwitchAttachment,
          ivDownloadWorksheet, loadingContainer, textviewAttachmentDescription, textviewAttachmentName);
    }
    // A missing name view gives a message ending in the package:id/textviewAttachmentName resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
