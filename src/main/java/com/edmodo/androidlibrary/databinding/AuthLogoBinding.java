/*
 * Binds the auth_logo layout, which is inflated straight into a caller's container, so that
 * container becomes the binding's root and the two children sit beneath it. There is no detached
 * inflate and no attach flag: inflate always adds the views to the parent and then binds the
 * parent itself.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AuthLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewLogo;

  @NonNull
  public final TextView tvEnvName;

  private AuthLogoBinding(@NonNull View rootView, @NonNull ImageView imageviewLogo,
      @NonNull TextView tvEnvName) {
    this.rootView = rootView;
    this.imageviewLogo = imageviewLogo;
    this.tvEnvName = tvEnvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_logo, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View with no cast, so any container works as long as both IDs are
   * found beneath it. The first missing ID, in the order shown, is the one reported.
   */
  @NonNull
  public static AuthLogoBinding bind(@NonNull View rootView) {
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

      return new AuthLogoBinding(rootView, imageviewLogo, tvEnvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
