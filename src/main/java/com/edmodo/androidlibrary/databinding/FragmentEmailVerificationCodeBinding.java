/*
 * Binds the fragment_email_verification_code layout, whose root is a NestedScrollView. inflate
 * builds the tree and passes its root to bind. bind finds five required children by id, reuses the
 * root as normalView, and hands everything to the private constructor. If a lookup returns null,
 * bind stops at that view and throws a NullPointerException with its resource name, so views later
 * in the order are never looked up.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEmailVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressTextButton btnConfirm;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final TextInputLayout tilVerifyCode;

  @NonNull
  public final TextView tvCancelUpdate;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Only bind calls this, after all lookups succeed, so every field is non-null.
   */
  private FragmentEmailVerificationCodeBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressTextButton btnConfirm, @NonNull AppCompatEditText etVerifyCode,
      @NonNull NestedScrollView normalView, @NonNull TextInputLayout tilVerifyCode,
      @NonNull TextView tvCancelUpdate, @NonNull TextView tvResendCode,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etVerifyCode = etVerifyCode;
    this.normalView = normalView;
    this.tilVerifyCode = tilVerifyCode;
    this.tvCancelUpdate = tvCancelUpdate;
    this.tvResendCode = tvResendCode;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from the parent. The
    // optional addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_email_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerificationCodeBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ProgressTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches below rootView, and normalView
      // is the root itself. A root that is not a NestedScrollView fails with ClassCastException at
      // this cast.
      NestedScrollView normalView = (NestedScrollView) rootView;

      id = R.id.tilVerifyCode;
      TextInputLayout tilVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tilVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvCancelUpdate;
      TextView tvCancelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUpdate == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new FragmentEmailVerificationCodeBinding((NestedScrollView) rootView, btnConfirm,
          etVerifyCode, normalView, tilVerifyCode, tvCancelUpdate, tvResendCode, tvSubtitle);
    }
    // For example, if btnConfirm and etVerifyCode are found but tilVerifyCode is absent, id still
    // holds R.id.tilVerifyCode, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
