/*
 * Gives typed access to the email update layout's progress button, step indicator and text input.
 * inflate builds the view tree and passes its root to bind, which looks the three children up by
 * id and returns a filled instance, or throws NullPointerException naming the first id not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmStepIndicator;
import com.edmodo.ui.textfield.EdmTextInput;

public final class EmailUpdateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton btnUpdateEmail;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final EdmTextInput textEmail;

  private EmailUpdateFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnUpdateEmail, @NonNull EdmStepIndicator indicator,
      @NonNull EdmTextInput textEmail) {
    this.rootView = rootView;
    this.btnUpdateEmail = btnUpdateEmail;
    this.indicator = indicator;
    this.textEmail = textEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so the parent only supplies layout params; addView
    // below does the attaching and so needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.email_update_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailUpdateFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the failing id; the order of
    // lookups decides which one is reported if several are absent.
    missingId: {
      id = R.id.btnUpdateEmail;
      ProgressTextButton btnUpdateEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateEmail == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.textEmail;
      EdmTextInput textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout ends in
      // ClassCastException after all three children were found.
      return new EmailUpdateFragmentBinding((LinearLayout) rootView, btnUpdateEmail, indicator,
          textEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
