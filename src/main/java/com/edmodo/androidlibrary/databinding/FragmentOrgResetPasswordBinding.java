/*
 * Gives typed, final references to the nine views that the fragment_org_reset_password layout must
 * contain under its FrameLayout root. Callers either use an inflate overload, which passes the new
 * root to bind, or call bind on an existing tree. bind resolves each child by id in a fixed order
 * and returns a binding only when all are present. A missing child stops the search at once with
 * an exception naming its id, so a returned binding never holds null views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmStepIndicator;
import com.edmodo.ui.textfield.EdmTextInput;

public final class FragmentOrgResetPasswordBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The cast in bind fails with a ClassCastException if the root is not a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * The two EdmTextInput fields are resolved independently, each by its own id; bind does not
   * check how they are nested.
   */
  @NonNull
  public final EdmTextInput textInputConfirmPassword;

  @NonNull
  public final EdmTextInput textInputNewPassword;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private FragmentOrgResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EdmStepIndicator indicator,
      @NonNull NestedScrollView nsvContainer,
      @NonNull EdmTextInput textInputConfirmPassword,
      @NonNull EdmTextInput textInputNewPassword, @NonNull TextView tvDescription,
      @NonNull TextView tvLabel, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.nsvContainer = nsvContainer;
    this.textInputConfirmPassword = textInputConfirmPassword;
    this.textInputNewPassword = textInputNewPassword;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout attributes are not resolved against a container, and the tree
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root instead of the parent, which bind
    // needs. The parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_org_reset_password, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Assigning id before each lookup means a break leaves id pointing at the child that was not
      // found.
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.textInputConfirmPassword;
      EdmTextInput textInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textInputNewPassword;
      EdmTextInput textInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPassword == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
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

      // Reached only when all nine lookups found a view.
      return new FragmentOrgResetPasswordBinding((FrameLayout) rootView, btnNext, indicator,
          nsvContainer, textInputConfirmPassword, textInputNewPassword, tvDescription, tvLabel,
          tvPrivacyPolicy, tvTitle);
    }
    // If nsvContainer is absent, btnNext and indicator pass, id stays R.id.nsvContainer, and the
    // exception message ends with that id's resource name. The later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
