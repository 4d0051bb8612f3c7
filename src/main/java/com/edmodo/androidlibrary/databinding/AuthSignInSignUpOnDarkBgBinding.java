/*
 * Binds the auth_sign_in_sign_up_on_dark_bg layout, which uses the same three IDs as
 * AuthSignInSignUpBinding, so the fields and checks match that class and only the layout resource
 * differs. The views are inflated straight into a container the caller supplies, and that
 * container becomes the root. inflate attaches first and then calls bind on the parent. bind
 * either returns a binding whose buttonCreateAccount, buttonLogin and textviewUserPolicy are all
 * non-null or throws.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Binding for the sign-in and sign-up buttons and user policy text on a dark background,
 * "auth_sign_in_sign_up_on_dark_bg.xml".
 */
public final class AuthSignInSignUpOnDarkBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView textviewUserPolicy;

  private AuthSignInSignUpOnDarkBgBinding(@NonNull View rootView,
      @NonNull Button buttonCreateAccount, @NonNull Button buttonLogin,
      @NonNull TextView textviewUserPolicy) {
    this.rootView = rootView;
    this.buttonCreateAccount = buttonCreateAccount;
    this.buttonLogin = buttonLogin;
    this.textviewUserPolicy = textviewUserPolicy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is refused with a NullPointerException naming it, since nothing else checks the
   * annotation at run time. The views are always attached to parent, and parent is then bound as
   * the root.
   */
  @NonNull
  public static AuthSignInSignUpOnDarkBgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_sign_in_sign_up_on_dark_bg, parent);
    return bind(parent);
  }

  /**
   * Checks buttonCreateAccount, then buttonLogin, then textviewUserPolicy. For example, if only
   * textviewUserPolicy is absent, the first two lookups succeed and the exception names
   * textviewUserPolicy's resource.
   */
  @NonNull
  public static AuthSignInSignUpOnDarkBgBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonCreateAccount;
      Button buttonCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateAccount == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.textviewUserPolicy;
      TextView textviewUserPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserPolicy == null) {
        break missingId;
      }

      // No cast is applied, so any container that holds the three IDs below it can be bound, and
      // getRoot returns that container.
      return new AuthSignInSignUpOnDarkBgBinding(rootView, buttonCreateAccount, buttonLogin,
          textviewUserPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
