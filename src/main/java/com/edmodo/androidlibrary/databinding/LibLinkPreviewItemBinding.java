/*
 * Gives typed access to the R.layout.lib_link_preview_item views, which have the same FrameLayout
 * structure as LibAsPreviewItemBinding plus a second TintableImageView. inflate builds the view
 * and calls bind. LibMessageAttachmentsBinding also calls bind on its linkPreviewItem view. bind
 * resolves eight children in order, returns only when all are present, and otherwise throws naming
 * the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public final class LibLinkPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final PorterShapeImageView imageviewAttachmentType;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  /**
   * This is the one view this layout has beyond LibAsPreviewItemBinding's; bind requires it, so a
   * layout lacking it fails binding.
   */
  @NonNull
  public final TintableImageView imageviewSwitchAttachment;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  private LibLinkPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull PorterShapeImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull TintableImageView imageviewSwitchAttachment,
      @NonNull RelativeLayout loadingContainer, @NonNull TextView textviewAttachmentDescription,
      @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.imageviewSwitchAttachment = imageviewSwitchAttachment;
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
  public static LibLinkPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the XML root element are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibLinkPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false, so parent only provides layout params; when attachToParent is true the
    // view is added below, so parent must not be null then.
    View root = inflater.inflate(R.layout.lib_link_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibLinkPreviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.attachmentContainer;
      // The search looks beneath the root rather than at the root itself, so these ids must belong
      // to descendants.
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.imageviewAttachmentType;
      PorterShapeImageView imageviewAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageviewRemoveAttachment;
      TintableImageView imageviewRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.imageviewSwitchAttachment;
      // A view with this id whose class is not TintableImageView raises ClassCastException through
      // the typed assignment, not the missing-view error.
      TintableImageView imageviewSwitchAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSwitchAttachment == null) {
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

      // All children were found by this point, so the only failure left is the root cast, which
      // throws ClassCastException for a root that is not a FrameLayout.
      return new LibLinkPreviewItemBinding((FrameLayout) rootView, attachmentContainer, cpbProgress,
          imageviewAttachmentType, imageviewRemoveAttachment, imageviewSwitchAttachment,
          loadingContainer, textviewAttachmentDescription, textviewAttachmentName);
    }
    // With imageviewSwitchAttachment and loadingContainer both missing, the lookup order means
    // only imageviewSwitchAttachment is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
