/*
 * Binds the view_agenda_section_attachment layout, whose views are inflated straight into a parent
 * the caller supplies; the holder treats that parent as its root. The holder exposes the
 * attachment container, type icon, image container, remove icon, upload progress bar and name
 * text. inflate requires a parent and always attaches to it. bind then searches that parent for
 * the six children in turn and throws on the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class ViewAgendaSectionAttachmentBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was passed to inflate,
   * or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout attachmentContainer;

  @NonNull
  public final ImageView imageviewAttachmentType;

  @NonNull
  public final FrameLayout imageviewContainer;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final TextView textviewAttachmentName;

  private ViewAgendaSectionAttachmentBinding(@NonNull View rootView,
      @NonNull RelativeLayout attachmentContainer, @NonNull ImageView imageviewAttachmentType,
      @NonNull FrameLayout imageviewContainer, @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull ProgressBar pbUpload, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewContainer = imageviewContainer;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.pbUpload = pbUpload;
    this.textviewAttachmentName = textviewAttachmentName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent and no attach flag: the views are always added to
   * parent, so this class never produces a detached tree.
   */
  @NonNull
  public static ViewAgendaSectionAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with a NullPointerException whose
    // message is "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_agenda_section_attachment, parent);
    // The result of inflate is ignored and parent itself is bound. bind looks through all of
    // parent's children, so if parent already held a view with one of these ids, that earlier view
    // may be the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewAgendaSectionAttachmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.attachmentContainer;
      RelativeLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.imageviewAttachmentType;
      ImageView imageviewAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageviewContainer;
      FrameLayout imageviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContainer == null) {
        break missingId;
      }

      id = R.id.imageviewRemoveAttachment;
      TintableImageView imageviewRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.pbUpload;
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.textviewAttachmentName;
      TextView textviewAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (textviewAttachmentName == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts a root of any type; only the six child
      // lookups decide whether it succeeds.
      return new ViewAgendaSectionAttachmentBinding(rootView, attachmentContainer,
          imageviewAttachmentType, imageviewContainer, imageviewRemoveAttachment, pbUpload,
          textviewAttachmentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
