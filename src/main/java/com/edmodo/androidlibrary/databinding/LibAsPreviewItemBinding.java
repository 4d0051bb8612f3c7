/*
 * Gives typed access to the R.layout.lib_as_preview_item views: a FrameLayout root with a
 * LinearLayout, an EdmCircleProgressBar, a PorterShapeImageView, a TintableImageView, a
 * RelativeLayout and two TextViews. inflate creates the view and delegates to bind. bind can
 * equally be applied to a view already in a hierarchy, as LibMessageAttachmentsBinding does for
 * its asPreviewItem view. Seven children are resolved in order, and the first absent one stops
 * binding.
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

public final class LibAsPreviewItemBinding implements ViewBinding {
  /**
   * This layout has no public alias for the root, so the root is reached only through getRoot().
   */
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

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  private LibAsPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull PorterShapeImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull RelativeLayout loadingContainer, @NonNull TextView textviewAttachmentDescription,
      @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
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
  public static LibAsPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the XML root element are dropped and the
    // caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibAsPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is left false; because of the addView call
    // below, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lib_as_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibAsPreviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.attachmentContainer;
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
      // The typed local performs a cast, so a view with this id of any class other than
      // PorterShapeImageView throws ClassCastException rather than taking the missing-view path.
      PorterShapeImageView imageviewAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageviewRemoveAttachment;
      TintableImageView imageviewRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRemoveAttachment == null) {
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

      // The root is cast only here, after every child was found, so a root that is not a
      // FrameLayout is detected last.
      return new LibAsPreviewItemBinding((FrameLayout) rootView, attachmentContainer, cpbProgress,
          imageviewAttachmentType, imageviewRemoveAttachment, loadingContainer,
          textviewAttachmentDescription, textviewAttachmentName);
    }
    // id was overwritten before each lookup, so it names the child that failed; with only
    // textviewAttachmentName missing, the message ends with package:id/textviewAttachmentName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
