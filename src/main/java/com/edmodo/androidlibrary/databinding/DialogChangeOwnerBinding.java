/*
 * Binds the dialog_change_owner layout, the change-owner dialog: a close icon and the cancel and
 * continue buttons. Both inflate paths end in bind, which finds each required child by id and
 * throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Keeps the dialog root and its three required children. Fields are filled once in the constructor
 * and never change.
 */
public final class DialogChangeOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView ivCancel;

  private DialogChangeOwnerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnContinue, @NonNull ImageView ivCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.ivCancel = ivCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches automatically. The parent only shapes the root's layout params, and
   * addView joins them only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogChangeOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeOwnerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, btnCancel, btnContinue, ivCancel, and stop at the first view not
    // found.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Example: if btnCancel is found but btnContinue is not, id is left as R.id.btnContinue
      // here. ivCancel is never looked up, and the thrown message names btnContinue.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogChangeOwnerBinding((LinearLayout) rootView, btnCancel, btnContinue,
          ivCancel);
    }
    // Turns the failing id into its resource name, such as package:id/ivCancel, so the exception
    // text points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
