/*
 * Binds the edm_password_input layout, which inflate adds directly into a required parent that
 * then serves as the binding's root. bind finds the edit text, its TextInputLayout, a hint text, a
 * strength row with its label, and three plain strength views for weak, okay and strong. All eight
 * must be present under the root, or a NullPointerException names the first missing id, so callers
 * can use every field without null checks.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EdmPasswordInputBinding implements ViewBinding {
  /**
   * When the binding is built by inflate, this is the parent that was passed in, not a view
   * created from the layout, so getRoot returns the caller's own group.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText edittext;

  @NonNull
  public final LinearLayout llPasswordStrength;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPasswordStrength;

  /**
   * The three strength views are found as plain View, so any view class under these ids is
   * accepted.
   */
  @NonNull
  public final View viewPasswordStrengthOkay;

  @NonNull
  public final View viewPasswordStrengthStrong;

  @NonNull
  public final View viewPasswordStrengthWeak;

  private EdmPasswordInputBinding(@NonNull View rootView, @NonNull AppCompatEditText edittext,
      @NonNull LinearLayout llPasswordStrength, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView tvHint, @NonNull TextView tvPasswordStrength,
      @NonNull View viewPasswordStrengthOkay, @NonNull View viewPasswordStrengthStrong,
      @NonNull View viewPasswordStrengthWeak) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.llPasswordStrength = llPasswordStrength;
    this.textInputLayout = textInputLayout;
    this.tvHint = tvHint;
    this.tvPasswordStrength = tvPasswordStrength;
    this.viewPasswordStrengthOkay = viewPasswordStrengthOkay;
    this.viewPasswordStrengthStrong = viewPasswordStrengthStrong;
    this.viewPasswordStrengthWeak = viewPasswordStrengthWeak;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check throws with the name
    // parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so the lookups that follow search
    // parent's children.
    inflater.inflate(R.layout.edm_password_input, parent);
    return bind(parent);
  }

  @NonNull
  public static EdmPasswordInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order, from edittext to view_password_strength_weak; if both tvHint
    // and tvPasswordStrength are absent, the message names tvHint.
    missingId: {
      id = R.id.edittext;
      AppCompatEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.llPasswordStrength;
      LinearLayout llPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordStrength == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvPasswordStrength;
      TextView tvPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordStrength == null) {
        break missingId;
      }

      id = R.id.view_password_strength_okay;
      View viewPasswordStrengthOkay = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordStrengthOkay == null) {
        break missingId;
      }

      id = R.id.view_password_strength_strong;
      View viewPasswordStrengthStrong = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordStrengthStrong == null) {
        break missingId;
      }

      id = R.id.view_password_strength_weak;
      View viewPasswordStrengthWeak = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordStrengthWeak == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View.
      return new EdmPasswordInputBinding(rootView, edittext, llPasswordStrength, textInputLayout,
          tvHint, tvPasswordStrength, viewPasswordStrengthOkay, viewPasswordStrengthStrong,
          viewPasswordStrengthWeak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
