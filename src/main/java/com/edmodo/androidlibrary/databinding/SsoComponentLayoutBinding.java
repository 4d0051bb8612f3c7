/*
 * Gives typed access to the views of the sso_component_layout layout: a LinearLayout root, two
 * TextViews named for sign-in options, a header layout and a hint text. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves each child by id and builds the
 * object only when all are present. It throws NullPointerException naming the first id it cannot
 * find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SsoComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonWithGoogle;

  @NonNull
  public final TextView buttonWithMicrosoft;

  /**
   * This is the same object as the root returned by getRoot, not a separate child, so changing one
   * changes the other.
   */
  @NonNull
  public final LinearLayout llSsoContainer;

  @NonNull
  public final LinearLayout ssoOptionHeader;

  @NonNull
  public final TextView tvSsoHint;

  private SsoComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonWithGoogle, @NonNull TextView buttonWithMicrosoft,
      @NonNull LinearLayout llSsoContainer, @NonNull LinearLayout ssoOptionHeader,
      @NonNull TextView tvSsoHint) {
    this.rootView = rootView;
    this.buttonWithGoogle = buttonWithGoogle;
    this.buttonWithMicrosoft = buttonWithMicrosoft;
    this.llSsoContainer = llSsoContainer;
    this.ssoOptionHeader = ssoOptionHeader;
    this.tvSsoHint = tvSsoHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.sso_component_layout, parent, false);
    if (attachToParent) {
      // Calling this overload with attachToParent true and a null parent fails with
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoComponentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order buttonWithGoogle, buttonWithMicrosoft, ssoOptionHeader,
    // tv_sso_hint. With only the last two missing, the message names ssoOptionHeader.
    missingId: {
      id = R.id.buttonWithGoogle;
      TextView buttonWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithGoogle == null) {
        break missingId;
      }

      id = R.id.buttonWithMicrosoft;
      TextView buttonWithMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithMicrosoft == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child, because the child search
      // starts below the root; for that reason this step can never be the missing one.
      LinearLayout llSsoContainer = (LinearLayout) rootView;

      id = R.id.ssoOptionHeader;
      LinearLayout ssoOptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (ssoOptionHeader == null) {
        break missingId;
      }

      id = R.id.tv_sso_hint;
      TextView tvSsoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSsoHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SsoComponentLayoutBinding((LinearLayout) rootView, buttonWithGoogle,
          buttonWithMicrosoft, llSsoContainer, ssoOptionHeader, tvSsoHint);
    }
    // id holds the id of the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
