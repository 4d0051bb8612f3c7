/*
 * Wraps a ScrollView root together with its imageviewLogo ImageView and tvEnvName TextView, so
 * callers reach both children without searching. The two inflate overloads differ only in whether
 * a parent is supplied and whether the root is added to it. Both pass the new root to bind, which
 * checks both children and builds the binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Binding for the authentication home layout, "auth_home_fragment.xml".
 */
public final class AuthHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageviewLogo;

  @NonNull
  public final TextView tvEnvName;

  private AuthHomeFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView imageviewLogo,
      @NonNull TextView tvEnvName) {
    this.rootView = rootView;
    this.imageviewLogo = imageviewLogo;
    this.tvEnvName = tvEnvName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so a parent only lends its layout parameters to the ScrollView. With
   * attachToParent true, the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static AuthHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks imageviewLogo before tvEnvName. A null result breaks out with id on that ID, and its
   * resource name goes into the exception message. The root must be a ScrollView, or the cast in
   * the return throws ClassCastException.
   */
  @NonNull
  public static AuthHomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageviewLogo;
      ImageView imageviewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLogo == null) {
        break missingId;
      }

      id = R.id.tvEnvName;
      TextView tvEnvName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvName == null) {
        break missingId;
      }

      return new AuthHomeFragmentBinding((ScrollView) rootView, imageviewLogo, tvEnvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
