/*
 * Binds the confirm dialog layout to typed fields: two buttons, a cancel image, an icon, three
 * text views and a divider inside a ConstraintLayout root. Inflate builds the tree from
 * R.layout.edm_confirm_dialog and always ends in bind. Bind checks the eight children in a fixed
 * order and passes them to the private constructor. The first missing child aborts with a
 * NullPointerException naming its id.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other child fields, this is looked up only inside this layout's tree, so other
   * layouts that reuse the same id do not interfere.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvConfirmationTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWindowTitle;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Stores references only; bind is its sole caller and has already checked every argument for
   * null.
   */
  private EdmConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull AppCompatImageView ivCancel,
      @NonNull AppCompatImageView ivIcon, @NonNull TextView tvConfirmationTitle,
      @NonNull TextView tvContent, @NonNull TextView tvWindowTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.tvConfirmationTitle = tvConfirmationTitle;
    this.tvContent = tvContent;
    this.tvWindowTitle = tvWindowTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that fit parent without
    // attaching it yet.
    View root = inflater.inflate(R.layout.edm_confirm_dialog, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmConfirmDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    // The checks run in field order, and the first failure decides the message. For example, if
    // tvContent and viewDivider are both absent, id holds R.id.tvContent when the block exits.
    missingId: {
      id = R.id.btnNegative;
      // findChildViewById returns null when no descendant has the id. A view with the id but of
      // another class throws ClassCastException at this assignment instead.
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvConfirmationTitle;
      TextView tvConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvWindowTitle;
      TextView tvWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // therefore still passes every child check and then throws ClassCastException.
      return new EdmConfirmDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          ivCancel, ivIcon, tvConfirmationTitle, tvContent, tvWindowTitle, viewDivider);
    }
    // getResourceName gives the id's full package:type/entry name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
