/*
 * Gives typed access to the R.layout.lib_message_attachments views: a FrameLayout root with four
 * included item layouts, two LinearLayouts and a TextView. For each include, bind finds the
 * included root by id and passes it to that item binding's own bind, so four fields hold nested
 * bindings rather than views. inflate delegates to bind. The first missing view, here or inside an
 * include, ends binding with an exception.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibMessageAttachmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding: its views, including its root, are reached through it, for example
   * asPreviewItem.getRoot().
   */
  @NonNull
  public final LibAsPreviewItemBinding asPreviewItem;

  @NonNull
  public final LibNonMediaAttachmentItemBinding attachmentItem;

  @NonNull
  public final LinearLayout attachmentPreviewContainer;

  /**
   * bind assigns the root itself to this field, so it is the same FrameLayout as getRoot().
   */
  @NonNull
  public final FrameLayout attachmentRootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final LibInlineVideoItemBinding cardViewVideoContainer;

  @NonNull
  public final LibLinkPreviewItemBinding linkPreviewItem;

  @NonNull
  public final TextView textViewMoreAttachmentsCount;

  private LibMessageAttachmentsBinding(@NonNull FrameLayout rootView,
      @NonNull LibAsPreviewItemBinding asPreviewItem,
      @NonNull LibNonMediaAttachmentItemBinding attachmentItem,
      @NonNull LinearLayout attachmentPreviewContainer, @NonNull FrameLayout attachmentRootView,
      @NonNull LinearLayout attachmentsContainer,
      @NonNull LibInlineVideoItemBinding cardViewVideoContainer,
      @NonNull LibLinkPreviewItemBinding linkPreviewItem,
      @NonNull TextView textViewMoreAttachmentsCount) {
    this.rootView = rootView;
    this.asPreviewItem = asPreviewItem;
    this.attachmentItem = attachmentItem;
    this.attachmentPreviewContainer = attachmentPreviewContainer;
    this.attachmentRootView = attachmentRootView;
    this.attachmentsContainer = attachmentsContainer;
    this.cardViewVideoContainer = cardViewVideoContainer;
    this.linkPreviewItem = linkPreviewItem;
    this.textViewMoreAttachmentsCount = textViewMoreAttachmentsCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; when attachToParent is true the view is added below, so a
    // non-null parent is then required.
    View root = inflater.inflate(R.layout.lib_message_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageAttachmentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.asPreviewItem;
      // Fetched as a plain View because only its id is checked here; its type and children are
      // checked by the nested bind.
      View asPreviewItem = ViewBindings.findChildViewById(rootView, id);
      if (asPreviewItem == null) {
        break missingId;
      }
      // The nested bind runs before later ids here are looked up. A view missing inside the
      // include therefore throws from the inner bind, naming the inner id, even when a later outer
      // view is also missing.
      LibAsPreviewItemBinding binding_asPreviewItem = LibAsPreviewItemBinding.bind(asPreviewItem);

      id = R.id.attachmentItem;
      View attachmentItem = ViewBindings.findChildViewById(rootView, id);
      if (attachmentItem == null) {
        break missingId;
      }
      // Any exception from this nested bind passes straight out of this method, since nothing here
      // catches it.
      LibNonMediaAttachmentItemBinding binding_attachmentItem = LibNonMediaAttachmentItemBinding.bind(attachmentItem);

      id = R.id.attachmentPreviewContainer;
      LinearLayout attachmentPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewContainer == null) {
        break missingId;
      }

      FrameLayout attachmentRootView = (FrameLayout) rootView;

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.cardViewVideoContainer;
      View cardViewVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewVideoContainer == null) {
        break missingId;
      }
      // LibInlineVideoItemBinding.bind casts the included root to CardView, so the view with this
      // id must be a CardView.
      LibInlineVideoItemBinding binding_cardViewVideoContainer = LibInlineVideoItemBinding.bind(cardViewVideoContainer);

      id = R.id.linkPreviewItem;
      View linkPreviewItem = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewItem == null) {
        break missingId;
      }
      LibLinkPreviewItemBinding binding_linkPreviewItem = LibLinkPreviewItemBinding.bind(linkPreviewItem);

      id = R.id.textViewMoreAttachmentsCount;
      TextView textViewMoreAttachmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreAttachmentsCount == null) {
        break missingId;
      }

      return new LibMessageAttachmentsBinding((FrameLayout) rootView, binding_asPreviewItem,
          binding_attachmentItem, attachmentPreviewContainer, attachmentRootView, attachmentsContainer,
          binding_cardViewVideoContainer, binding_linkPreviewItem, textViewMoreAttachmentsCount);
    }
    // Only outer lookups reach this point; a failure inside a nested bind has already thrown with
    // that inner binding's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
