/*
 * Wraps the views of the dialog_update_password layout, which holds three password fields, each an
 * AppCompatEditText alongside a TextInputLayout. It also holds a show-password checkbox, a confirm
 * button, a cancel icon, a divider and a title. inflate builds the layout and passes the root to
 * bind. bind looks up all eleven children and calls the private constructor only when every one
 * exists. Because each EditText and each TextInputLayout is looked up under its own ID, a layout
 * change that drops either one makes bind throw.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogUpdatePasswordBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressTextButton btnConfirmPassword;

  @NonNull
  public final AppCompatCheckBox checkBoxShowPassword;

  /**
   * Each AppCompatEditText field has a TextInputLayout field with a matching suffix: etCurPassword
   * with tilCurPassword, and so on. Both are bound separately, so callers can reach the text and
   * the surrounding layout independently.
   */
  @NonNull
  public final AppCompatEditText etCurPassword;

  @NonNull
  public final AppCompatEditText etNewPassword;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final View line1;

  @NonNull
  public final TextInputLayout tilCurPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvTitle;

  private DialogUpdatePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressTextButton btnConfirmPassword,
      @NonNull AppCompatCheckBox checkBoxShowPassword, @NonNull AppCompatEditText etCurPassword,
      @NonNull AppCompatEditText etNewPassword, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatImageView ivCancel, @NonNull View line1,
      @NonNull TextInputLayout tilCurPassword, @NonNull TextInputLayout tilNewPassword,
      @NonNull TextInputLayout tilPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirmPassword = btnConfirmPassword;
    this.checkBoxShowPassword = checkBoxShowPassword;
    this.etCurPassword = etCurPassword;
    this.etNewPassword = etNewPassword;
    this.etPassword = etPassword;
    this.ivCancel = ivCancel;
    this.line1 = line1;
    this.tilCurPassword = tilCurPassword;
    this.tilNewPassword = tilNewPassword;
    this.tilPassword = tilPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated. Attaching happens in the next
    // step, so bind always gets the inflated root and never the parent.
    View root = inflater.inflate(R.layout.dialog_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdatePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id. When a lookup returns null, the break carries that
    // ID out of the block. For example, if etNewPassword is missing, the checks for etPassword
    // through tvTitle never run and the message names etNewPassword.
    missingId: {
      id = R.id.btnConfirmPassword;
      ProgressTextButton btnConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPassword == null) {
        break missingId;
      }

      id = R.id.checkBoxShowPassword;
      AppCompatCheckBox checkBoxShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxShowPassword == null) {
        break missingId;
      }

      id = R.id.etCurPassword;
      AppCompatEditText etCurPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      AppCompatEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // The TextInputLayout lookups come after ivCancel and line1 because the checks follow
      // field-name order, not the order of the views in the layout.
      id = R.id.tilCurPassword;
      TextInputLayout tilCurPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // after all eleven children were found.
      return new DialogUpdatePasswordBinding((ConstraintLayout) rootView, btnConfirmPassword,
          checkBoxShowPassword, etCurPassword, etNewPassword, etPassword, ivCancel, line1,
          tilCurPassword, tilNewPassword, tilPassword, tvTitle);
    }
    // Reached only by a break from the block above. The integer ID is converted to its resource
    // name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
