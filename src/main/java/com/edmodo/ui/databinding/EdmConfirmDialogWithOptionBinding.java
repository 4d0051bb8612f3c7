/*
 * Binds the confirm dialog that has an extra option, a ConstraintLayout root with two buttons, a
 * checkbox, two images, four text views and a divider, to typed fields. Inflate builds the tree
 * from R.layout.edm_confirm_dialog_with_option and hands it to bind. Bind looks up the ten
 * children in a fixed order and passes them to the private constructor. A missing child stops bind
 * with a NullPointerException that names the first absent id.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

/**
 * The constructor is private, so every instance is built by bind and holds views of exactly one
 * tree.
 */
public final class EdmConfirmDialogWithOptionBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; unlike the alert and toast bindings, no public field
   * aliases the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Its id is checkbox_option, the one underscore id in this layout; the field name is camel case.
   */
  @NonNull
  public final CheckBox checkboxOption;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvConfirmationContent;

  @NonNull
  public final TextView tvConfirmationTitle;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvOptionContent;

  /**
   * Declared as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Performs no checks; the non-null promise on every parameter rests on the lookups bind performs
   * before calling it.
   */
  private EdmConfirmDialogWithOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull CheckBox checkboxOption,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvConfirmationContent, @NonNull TextView tvConfirmationTitle,
      @NonNull TextView tvLearnMore, @NonNull TextView tvOptionContent, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.checkboxOption = checkboxOption;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.tvConfirmationContent = tvConfirmationContent;
    this.tvConfirmationTitle = tvConfirmationTitle;
    this.tvLearnMore = tvLearnMore;
    this.tvOptionContent = tvOptionContent;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmConfirmDialogWithOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params derived from a parent, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmConfirmDialogWithOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_confirm_dialog_with_option, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before bind runs, so a
    // later bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmConfirmDialogWithOptionBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    // The lookups follow field order, so with several children missing only the earliest is
    // reported. For example, if checkbox_option and tvLearnMore are both absent, the message names
    // checkbox_option.
    missingId: {
      id = R.id.btnNegative;
      // The lookup searches only below rootView. It returns null when the id is absent, and throws
      // ClassCastException when the view found is not a Button.
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.checkbox_option;
      CheckBox checkboxOption = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOption == null) {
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

      id = R.id.tvConfirmationContent;
      TextView tvConfirmationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationContent == null) {
        break missingId;
      }

      id = R.id.tvConfirmationTitle;
      TextView tvConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvOptionContent;
      TextView tvOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionContent == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast after all ten lookups. A root that is not a ConstraintLayout thus passes
      // every child check and then throws ClassCastException.
      return new EdmConfirmDialogWithOptionBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, checkboxOption, ivCancel, ivIcon, tvConfirmationContent,
          tvConfirmationTitle, tvLearnMore, tvOptionContent, viewDivider);
    }
    // getResourceName turns the id into its package:type/entry name so the message identifies the
    // view; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads return bind's result, so their callers receive this exception
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
