/*
 * Gives typed, non-null access to the nine child views of the quiz attachment item layout, whose
 * root is a FrameLayout. Both inflate overloads build R.layout.quiz_attachment_item and hand its
 * root to bind. bind looks up every child by ID and then either constructs an instance from all of
 * them or throws, naming the first child it could not find. An instance holds only these view
 * references and never changes them, so the views and their lifetime stay with the caller's
 * hierarchy.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class QuizAttachmentItemBinding implements ViewBinding {
  /**
   * This is the very view passed to bind, cast to FrameLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final CardView imageAttachmentContainer;

  @NonNull
  public final ImageView imageviewAttachment;

  @NonNull
  public final ImageView imageviewAttachmentType;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  private QuizAttachmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull CardView imageAttachmentContainer, @NonNull ImageView imageviewAttachment,
      @NonNull ImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull RelativeLayout loadingContainer, @NonNull TextView textviewAttachmentDescription,
      @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageAttachmentContainer = imageAttachmentContainer;
    this.imageviewAttachment = imageviewAttachment;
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
  public static QuizAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so the View it returns is the
    // layout's own root rather than the parent. The parent, when given, still supplies layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.quiz_attachment_item, parent, false);
    // A true attachToParent needs a non-null parent, or this addView call throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizAttachmentItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its ID left in "id" for the error message.
    int id;
    // Lookups run in the same order as the constructor parameters. If both attachmentContainer and
    // cpbProgress are absent, only attachmentContainer is named.
    missingId: {
      id = R.id.attachmentContainer;
      // findChildViewById returns a generic type. A child that has this ID but is not a
      // LinearLayout throws a ClassCastException at this assignment instead of reaching the
      // missing-view path.
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.imageAttachmentContainer;
      CardView imageAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.imageviewAttachment;
      ImageView imageviewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAttachment == null) {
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

      // The root itself is only cast and never looked up. A root that is not a FrameLayout throws
      // a ClassCastException here even when all nine children were found.
      return new QuizAttachmentItemBinding((FrameLayout) rootView, attachmentContainer, cpbProgress,
          imageAttachmentContainer, imageviewAttachment, imageviewAttachmentType,
          imageviewRemoveAttachment, loadingContainer, textviewAttachmentDescription,
          textviewAttachmentName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. If only
    // textviewAttachmentName were absent, every earlier check would pass, id would hold
    // R.id.textviewAttachmentName, and that name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
