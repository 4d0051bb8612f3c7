/*
 * Gives typed access to the views of the sso_account_not_bound_dialog layout: a ScrollView root
 * with two buttons and an image. Both inflate overloads end in bind. bind checks that every
 * required child exists before the private constructor runs, so a returned object never holds a
 * null field. All fields are final and set only once.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SsoAccountNotBoundDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonGoToSignUp;

  @NonNull
  public final ImageView ivBack;

  private SsoAccountNotBoundDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonGoBack, @NonNull Button buttonGoToSignUp, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.buttonGoToSignUp = buttonGoToSignUp;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoAccountNotBoundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root's own layout_ attributes have no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoAccountNotBoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the view is added below only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.sso_account_not_bound_dialog, parent, false);
    // attachToParent true needs a non-null parent, because with null the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoAccountNotBoundDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in field order, so if both buttonGoBack and iv_back are missing, the exception
    // names buttonGoBack.
    missingId: {
      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonGoToSignUp;
      Button buttonGoToSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToSignUp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new SsoAccountNotBoundDialogBinding((ScrollView) rootView, buttonGoBack,
          buttonGoToSignUp, ivBack);
    }
    // id still holds the id whose lookup failed, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
