/*
 * Binds the edm_marquee_view layout: a LinearLayout root with a card, left and right icons, a
 * preview attachment image, an indicator row, a content text and a more-attachments count text.
 * inflate builds the tree, optionally adds it to a parent and passes it to bind, which looks up
 * all seven children by id in order. The binding is created only when each one exists; the first
 * missing id is named in a NullPointerException.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmMarqueeViewBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it typed as LinearLayout, and bind requires the bound view
   * to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout csCard;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final AppCompatImageView ivPreviewAttachment;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMoreAttachmentsCount;

  private EdmMarqueeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout csCard, @NonNull ImageView ivLeftIcon,
      @NonNull AppCompatImageView ivPreviewAttachment, @NonNull ImageView ivRightIcon,
      @NonNull LinearLayout llIndicator, @NonNull TextView tvContent,
      @NonNull TextView tvMoreAttachmentsCount) {
    this.rootView = rootView;
    this.csCard = csCard;
    this.ivLeftIcon = ivLeftIcon;
    this.ivPreviewAttachment = ivPreviewAttachment;
    this.ivRightIcon = ivRightIcon;
    this.llIndicator = llIndicator;
    this.tvContent = tvContent;
    this.tvMoreAttachmentsCount = tvMoreAttachmentsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmMarqueeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmMarqueeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps the view detached but gives it
    // layout params from parent; the addView below requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.edm_marquee_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmMarqueeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the missing view.
    // findChildViewById is generic and takes its type from the local it is assigned to, so a view
    // of another class under that id fails with ClassCastException rather than reaching this
    // block's exception.
    missingId: {
      id = R.id.cs_card;
      ConstraintLayout csCard = ViewBindings.findChildViewById(rootView, id);
      if (csCard == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivPreviewAttachment;
      AppCompatImageView ivPreviewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewAttachment == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvMoreAttachmentsCount;
      TextView tvMoreAttachmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAttachmentsCount == null) {
        break missingId;
      }

      return new EdmMarqueeViewBinding((LinearLayout) rootView, csCard, ivLeftIcon,
          ivPreviewAttachment, ivRightIcon, llIndicator, tvContent, tvMoreAttachmentsCount);
    }
    // For example, a layout without tv_content makes getResourceName yield a name ending in
    // id/tv_content, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
