/*
 * Binds the admin_sign_up_pending_fragment layout, a LinearLayout root with a single required
 * AppCompatTextView, tvEmail. inflate delegates to bind, which either returns a binding holding
 * both references or throws NullPointerException naming tvEmail's resource when it is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AdminSignUpPendingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvEmail;

  private AdminSignUpPendingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvEmail) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
  }

  /**
   * Returns the same LinearLayout instance that was handed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminSignUpPendingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminSignUpPendingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, so passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.admin_sign_up_pending_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminSignUpPendingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvEmail;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only when tvEmail was found. The cast fails with ClassCastException if the root is
      // not a LinearLayout.
      return new AdminSignUpPendingFragmentBinding((LinearLayout) rootView, tvEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
