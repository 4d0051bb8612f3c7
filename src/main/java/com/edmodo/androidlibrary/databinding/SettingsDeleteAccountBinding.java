/*
 * Inflates settings_delete_account and holds its LinearLayout root with the one Button,
 * btnDeleteAccount; both inflate overloads end in bind, which finds that button by id or throws.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SettingsDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteAccount;

  private SettingsDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteAccount) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are dropped, so the root gets default
    // LayoutParams from whatever container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDeleteAccount;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a LinearLayout; a root of any other
      // class throws ClassCastException even though the button was found.
      return new SettingsDeleteAccountBinding((LinearLayout) rootView, btnDeleteAccount);
    }
    // Only one lookup runs, so any exception reaching this point always names btnDeleteAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
