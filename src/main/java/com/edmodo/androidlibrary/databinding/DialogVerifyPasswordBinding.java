/*
 * Inflates or wraps the dialog_verify_password layout and gives callers typed references to its
 * eight child views, so they use fields instead of calling findViewById. Both inflate overloads
 * end in bind. bind looks up every required id under the root, casts the root to ConstraintLayout
 * and builds an immutable holder. A binding exists only when all eight references were found; if
 * any is missing, bind throws a NullPointerException that names the id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so bind is the only way to create an instance, and every final field
 * is set once there.
 */
public final class DialogVerifyPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmPassword;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final View line1;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final AppCompatTextView tvErrorTip;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the references. The non-null guarantee on each field comes from the checks bind
   * makes before calling it.
   */
  private DialogVerifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmPassword, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatImageView ivCancel, @NonNull View line1,
      @NonNull TextInputLayout tilPassword, @NonNull AppCompatTextView tvErrorTip,
      @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirmPassword = btnConfirmPassword;
    this.etPassword = etPassword;
    this.ivCancel = ivCancel;
    this.line1 = line1;
    this.tilPassword = tilPassword;
    this.tvErrorTip = tvErrorTip;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container and the
    // view is not attached. The caller places it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and the returned
    // view is the layout's own root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_verify_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Lookups run in declaration order and stop at the first null, so only the earliest missing id
    // is reported. For example, if etPassword and tvTitle were both absent, the message names
    // etPassword and tvTitle is never searched for.
    missingId: {
      id = R.id.btnConfirmPassword;
      Button btnConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPassword == null) {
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

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      AppCompatTextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here even when all children were found.
      return new DialogVerifyPasswordBinding((ConstraintLayout) rootView, btnConfirmPassword,
          etPassword, ivCancel, line1, tilPassword, tvErrorTip, tvHint, tvTitle);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
