/*
 * Collects typed references to the views of the fragment_new_pswd_for_org layout. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind resolves each child by
 * id in a fixed order and calls the private constructor only once all of them are found. The
 * references are public and final, so callers use them directly and each binding stays tied to one
 * view tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.auth.onboarding.FlowView;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewPswdForOrgBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. The final cast in bind requires the layout's root element to be
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final FlowView flowView;

  /**
   * Looked up by its own id, separately from etPassword, so this class does not depend on one view
   * containing the other.
   */
  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewPswdForOrgBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etPassword,
      @NonNull EditText etRepeatPassword, @NonNull FlowView flowView,
      @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextInputLayout tilRepeatPassword, @NonNull TextView tvDescription,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.flowView = flowView;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tvDescription = tvDescription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPswdForOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes go unresolved and the tree is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPswdForOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false returns the layout's root rather than the parent, and
    // that root is what bind has to search. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_new_pswd_for_org, parent, false);
    // Needs a non-null parent when true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPswdForOrgBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    // With both etPassword and tvTitle absent, only etPassword is reported because it is checked
    // first.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatPassword;
      EditText etRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.flowView;
      FlowView flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.tilRepeatPassword;
      TextInputLayout tilRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilRepeatPassword == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so no argument passed here is null.
      return new FragmentNewPswdForOrgBinding((FrameLayout) rootView, btnNext, etPassword,
          etRepeatPassword, flowView, textInputLayoutPassword, tilRepeatPassword, tvDescription,
          tvPrivacyPolicy, tvTitle);
    }
    // If only tvPrivacyPolicy is absent, the first seven lookups pass, id is left as
    // R.id.tvPrivacyPolicy, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
