/*
 * Gives typed access to the parents_sso_component_layout layout, whose LinearLayout root is also
 * exposed as llSsoContainer. bind looks up two TextViews and a nested LinearLayout beneath the
 * root. It returns a holder only when all three are found.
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

public final class ParentsSsoComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonWithGoogle;

  @NonNull
  public final TextView buttonWithMicrosoft;

  /**
   * Same object as rootView, so changes through either field affect the whole layout.
   */
  @NonNull
  public final LinearLayout llSsoContainer;

  @NonNull
  public final LinearLayout ssoOptionHeader;

  private ParentsSsoComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonWithGoogle, @NonNull TextView buttonWithMicrosoft,
      @NonNull LinearLayout llSsoContainer, @NonNull LinearLayout ssoOptionHeader) {
    this.rootView = rootView;
    this.buttonWithGoogle = buttonWithGoogle;
    this.buttonWithMicrosoft = buttonWithMicrosoft;
    this.llSsoContainer = llSsoContainer;
    this.ssoOptionHeader = ssoOptionHeader;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentsSsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentsSsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.parents_sso_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentsSsoComponentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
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

      // The root doubles as llSsoContainer, so it is cast rather than searched, and id keeps
      // R.id.buttonWithMicrosoft. A non-LinearLayout root throws ClassCastException here, not the
      // missing-view exception.
      LinearLayout llSsoContainer = (LinearLayout) rootView;

      // ssoOptionHeader is a LinearLayout beneath the root, distinct from llSsoContainer.
      id = R.id.ssoOptionHeader;
      LinearLayout ssoOptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (ssoOptionHeader == null) {
        break missingId;
      }

      return new ParentsSsoComponentLayoutBinding((LinearLayout) rootView, buttonWithGoogle,
          buttonWithMicrosoft, llSsoContainer, ssoOptionHeader);
    }
    // Reports whichever of the three looked-up IDs was missing first, for example
    // R.id.buttonWithGoogle when even the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
