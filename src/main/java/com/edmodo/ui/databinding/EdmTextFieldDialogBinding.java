/*
 * Binds the dialog layout that holds a title, a label, a text input, a cancel icon and two
 * buttons, and exposes each one as a final field. Both inflate overloads build the view tree and
 * pass it to bind. bind is the one place that resolves the child views, and it can also be used on
 * a tree inflated elsewhere. Every child is required, so a binding is either complete or never
 * created.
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
import com.edmodo.ui.textfield.EdmTextInput;

public final class EdmTextFieldDialogBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout and is what getRoot returns. Its type assumes the
   * layout's top element is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EdmTextInput etContent;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  private EdmTextFieldDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull EdmTextInput etContent,
      @NonNull AppCompatImageView ivCancel, @NonNull TextView tvLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etContent = etContent;
    this.ivCancel = ivCancel;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmTextFieldDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent's layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmTextFieldDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaching is done by hand below. That way root stays the
    // inflated layout rather than the parent, which is what bind expects, while parent still
    // supplies layout params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.edm_text_field_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmTextFieldDialogBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a failed lookup can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still naming the failing view. Only a full
    // set of views reaches the constructor.
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.etContent;
      EdmTextInput etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, and any other root type throws
      // ClassCastException here.
      return new EdmTextFieldDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          etContent, ivCancel, tvLabel, tvTitle);
    }
    // This is reached only after a break. It turns the numeric id into its resource name for the
    // message, so a missing tvTitle is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
