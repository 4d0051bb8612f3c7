/*
 * Binds the recover-password layout: a LinearLayout root holding a ProgressTextButton and an
 * EditText. inflate builds the tree and hands it to bind, which looks up both children in order.
 * bind returns a binding only when both exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentRecoverPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton buttonSubmit;

  @NonNull
  public final EditText editTextEmail;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentRecoverPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton buttonSubmit, @NonNull EditText editTextEmail) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editTextEmail = editTextEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; addView below attaches the root and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recover_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoverPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // buttonSubmit is checked before editTextEmail, so if both are missing the message names
      // buttonSubmit.
      id = R.id.buttonSubmit;
      ProgressTextButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // Reached only if buttonSubmit was found; a break here leaves id on editTextEmail for the
      // message.
      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new FragmentRecoverPasswordBinding((LinearLayout) rootView, buttonSubmit,
          editTextEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
