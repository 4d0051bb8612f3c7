/*
 * Gives typed access to the views of the reset-password screen of account recovery, so callers
 * read fields instead of searching the tree by id. Both inflate overloads build the tree from
 * R.layout.account_recovery_reset_password_fragment and hand its root to bind. bind can also wrap
 * a root inflated elsewhere: it looks up each required child, then calls the private constructor.
 * A finished instance never changes, and getRoot returns the ScrollView that every field sits
 * under.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.textfield.EdmTextInput;

public final class AccountRecoveryResetPasswordFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the given view, so the
   * layout's top element has to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonUpdatePassword;

  @NonNull
  public final EdmTextInput textInputConfirmPassword;

  @NonNull
  public final EdmTextInput textInputNewPassword;

  @NonNull
  public final AppCompatTextView tvConfirmPassword;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvNewPassword;

  @NonNull
  public final TextView tvTitle;

  private AccountRecoveryResetPasswordFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonUpdatePassword,
      @NonNull EdmTextInput textInputConfirmPassword, @NonNull EdmTextInput textInputNewPassword,
      @NonNull AppCompatTextView tvConfirmPassword, @NonNull TextView tvDesc,
      @NonNull AppCompatTextView tvNewPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonUpdatePassword = buttonUpdatePassword;
    this.textInputConfirmPassword = textInputConfirmPassword;
    this.textInputNewPassword = textInputNewPassword;
    this.tvConfirmPassword = tvConfirmPassword;
    this.tvDesc = tvDesc;
    this.tvNewPassword = tvNewPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryResetPasswordFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, no container supplies layout params for the root, and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryResetPasswordFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than parent, which is
    // the view bind expects. Parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.account_recovery_reset_password_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because the root is added to it here after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryResetPasswordFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after any break it names the first view that was
    // not found.
    int id;
    // Lookups run in a fixed order, and the first null leaves the block at once. Control reaches
    // the return only when all seven views exist.
    missingId: {
      id = R.id.buttonUpdatePassword;
      ProgressTextButton buttonUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdatePassword == null) {
        break missingId;
      }

      id = R.id.textInputConfirmPassword;
      EdmTextInput textInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textInputNewPassword;
      EdmTextInput textInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPassword == null) {
        break missingId;
      }

      id = R.id.tvConfirmPassword;
      AppCompatTextView tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNewPassword;
      AppCompatTextView tvNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If rootView is not a ScrollView, the cast throws ClassCastException even though every
      // child was found.
      return new AccountRecoveryResetPasswordFragmentBinding((ScrollView) rootView,
          buttonUpdatePassword, textInputConfirmPassword, textInputNewPassword, tvConfirmPassword,
          tvDesc, tvNewPassword, tvTitle);
    }
    // Example: when tvDesc is absent, id still holds R.id.tvDesc, and getResourceName turns it
    // into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
