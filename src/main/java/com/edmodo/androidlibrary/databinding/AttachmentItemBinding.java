/*
 * Holds typed references to the image and title inside a CardView root from the attachment_item
 * layout, found once and reused afterwards. Both inflate overloads end in bind, so the same
 * existence check runs whether the card was inflated here or handed in by a caller.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AttachmentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView attachmentImage;

  @NonNull
  public final TextView attachmentTitle;

  private AttachmentItemBinding(@NonNull CardView rootView, @NonNull ImageView attachmentImage,
      @NonNull TextView attachmentTitle) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.attachmentTitle = attachmentTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so a given parent only supplies layout parameters. When attachment
   * is requested, the card is added with addView, which needs a non-null parent.
   */
  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks attachmentImage first and attachmentTitle second. When one is null, the break leaves id
   * on that ID, and getResourceName turns it into the name used in the NullPointerException. The
   * root itself must be a CardView for the final cast to succeed.
   */
  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attachmentImage;
      ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = R.id.attachmentTitle;
      TextView attachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTitle == null) {
        break missingId;
      }

      return new AttachmentItemBinding((CardView) rootView, attachmentImage, attachmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
