/*
 * Gives typed access to two Buttons and a TextView from the auth_sign_in_sign_up layout, which is
 * inflated straight into a container the caller supplies. That container then serves as the
 * binding's root. inflate attaches the views to the parent and binds the parent. bind confirms
 * that buttonCreateAccount, buttonLogin and textviewUserPolicy all exist before building the
 * instance.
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
 * Binding for the sign-in and sign-up buttons and user policy text, "auth_sign_in_sign_up.xml".
 */
public final class AuthSignInSignUpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView textviewUserPolicy;

  private AuthSignInSignUpBinding(@NonNull View rootView, @NonNull Button buttonCreateAccount,
      @NonNull Button buttonLogin, @NonNull TextView textviewUserPolicy) {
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
   * The explicit check throws a NullPointerException naming parent, because the annotation alone
   * does not stop a null at run time. The views are always attached, and the parent, not the
   * inflated content, is what gets bound.
   */
  @NonNull
  public static AuthSignInSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_sign_in_sign_up, parent);
    return bind(parent);
  }

  /**
   * Looks up the three IDs in order and stops at the first null. id then still holds that ID, so
   * the message names exactly the view that was missing.
   */
  @NonNull
  public static AuthSignInSignUpBinding bind(@NonNull View rootView) {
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

      // The container is passed through uncast, so getRoot returns the whole parent, including any
      // other views the caller had already placed in it.
      return new AuthSignInSignUpBinding(rootView, buttonCreateAccount, buttonLogin,
          textviewUserPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
