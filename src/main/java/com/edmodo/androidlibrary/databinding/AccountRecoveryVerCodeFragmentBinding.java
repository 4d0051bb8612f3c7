/*
 * Exposes the views of the verification-code step of account recovery: the code input, the check
 * button, the resend area and several text labels. Either inflate call creates the layout
 * R.layout.account_recovery_ver_code_fragment and forwards its root to bind. bind resolves seven
 * children in a fixed order and throws on the first one it cannot find. Otherwise it returns an
 * immutable holder whose getRoot gives the ScrollView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmVerificationCodeInputText;

public final class AccountRecoveryVerCodeFragmentBinding implements ViewBinding {
  /**
   * Set by bind from a cast of the given view, so the layout root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonCheckCode;

  /**
   * Bound as a LinearLayout, separately from tvResendCode, so callers can address this container
   * and that label independently.
   */
  @NonNull
  public final LinearLayout layoutResendCode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvResendCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVerCode;

  @NonNull
  public final EdmVerificationCodeInputText verCodeInput;

  private AccountRecoveryVerCodeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonCheckCode, @NonNull LinearLayout layoutResendCode,
      @NonNull TextView tvDesc, @NonNull AppCompatTextView tvResendCode, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvVerCode,
      @NonNull EdmVerificationCodeInputText verCodeInput) {
    this.rootView = rootView;
    this.buttonCheckCode = buttonCheckCode;
    this.layoutResendCode = layoutResendCode;
    this.tvDesc = tvDesc;
    this.tvResendCode = tvResendCode;
    this.tvTitle = tvTitle;
    this.tvVerCode = tvVerCode;
    this.verCodeInput = verCodeInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and leaves the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, is returned for bind. Parent, when
    // present, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.account_recovery_ver_code_fragment, parent, false);
    // Only valid with a non-null parent, because the root is added to parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryVerCodeFragmentBinding bind(@NonNull View rootView) {
    // Records which id is being searched, so the thrown message names the failing view.
    int id;
    // The order of the seven lookups sets which view is reported when several are absent. For
    // example, if both tvTitle and verCodeInput are absent, only tvTitle is named, because it is
    // checked first.
    missingId: {
      id = R.id.buttonCheckCode;
      ProgressTextButton buttonCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckCode == null) {
        break missingId;
      }

      id = R.id.layoutResendCode;
      LinearLayout layoutResendCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutResendCode == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      AppCompatTextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVerCode;
      AppCompatTextView tvVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerCode == null) {
        break missingId;
      }

      id = R.id.verCodeInput;
      EdmVerificationCodeInputText verCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verCodeInput == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so no field of the new holder is null.
      return new AccountRecoveryVerCodeFragmentBinding((ScrollView) rootView, buttonCheckCode,
          layoutResendCode, tvDesc, tvResendCode, tvTitle, tvVerCode, verCodeInput);
    }
    // getResourceName maps the remembered id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
