/*
 * Holds the views of the login_fragment layout: a ScrollView root with a button, a checkbox, four
 * TextViews and two included sub-layouts. inflate creates the tree and delegates to bind. bind
 * finds each child in order; for the two included layouts, it finds the container view and wraps
 * it in that layout's own binding through that binding's bind. Any missing view stops the process
 * with an exception, so a built instance is always complete.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.databinding.EdmLoginComponentLayoutBinding;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final CheckBox checkboxRememberMe;

  /**
   * A nested binding rather than a plain view, so callers reach the included layout's children
   * through this object.
   */
  @NonNull
  public final EdmLoginComponentLayoutBinding layoutLoginComponent;

  /**
   * Also a nested binding, built from the view with id layoutSsoComponent.
   */
  @NonNull
  public final SsoComponentLayoutBinding layoutSsoComponent;

  @NonNull
  public final TextView textviewForgotPassword;

  @NonNull
  public final TextView tvDoNotHaveAccount;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and supplies views and nested bindings it has already
   * checked.
   */
  private LoginFragmentBinding(@NonNull ScrollView rootView, @NonNull Button buttonLogin,
      @NonNull CheckBox checkboxRememberMe,
      @NonNull EdmLoginComponentLayoutBinding layoutLoginComponent,
      @NonNull SsoComponentLayoutBinding layoutSsoComponent,
      @NonNull TextView textviewForgotPassword, @NonNull TextView tvDoNotHaveAccount,
      @NonNull TextView tvSignUp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.checkboxRememberMe = checkboxRememberMe;
    this.layoutLoginComponent = layoutLoginComponent;
    this.layoutSsoComponent = layoutSsoComponent;
    this.textviewForgotPassword = textviewForgotPassword;
    this.tvDoNotHaveAccount = tvDoNotHaveAccount;
    this.tvSignUp = tvSignUp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent-derived layout params; adding to the parent follows only when
    // requested.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.checkboxRememberMe;
      CheckBox checkboxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRememberMe == null) {
        break missingId;
      }

      id = R.id.layoutLoginComponent;
      // Found as a plain View because it is the root of an included layout; its children are
      // resolved by the nested bind call below.
      View layoutLoginComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginComponent == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it throws propagates out and stops
      // this method before layoutSsoComponent is checked.
      EdmLoginComponentLayoutBinding binding_layoutLoginComponent = EdmLoginComponentLayoutBinding.bind(layoutLoginComponent);

      id = R.id.layoutSsoComponent;
      View layoutSsoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSsoComponent == null) {
        break missingId;
      }
      // Same pattern as the login component: the container must exist here, and any failure inside
      // the nested bind propagates unchanged.
      SsoComponentLayoutBinding binding_layoutSsoComponent = SsoComponentLayoutBinding.bind(layoutSsoComponent);

      id = R.id.textviewForgotPassword;
      TextView textviewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textviewForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvDoNotHaveAccount;
      TextView tvDoNotHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView; the nested bindings are stored instead of their container
      // views.
      return new LoginFragmentBinding((ScrollView) rootView, buttonLogin, checkboxRememberMe,
          binding_layoutLoginComponent, binding_layoutSsoComponent, textviewForgotPassword,
          tvDoNotHaveAccount, tvSignUp, tvTitle);
    }
    // Reports only ids missing at this level; a view missing inside an included layout is reported
    // by that layout's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
