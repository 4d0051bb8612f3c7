/*
 * Binds the fragment_email_verify_successfully layout. inflate builds the tree from a ScrollView
 * root, and bind finds btnNext and then indicator by id before handing them to the private
 * constructor. A missing view makes bind throw a NullPointerException that names it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmStepIndicator;

public final class FragmentEmailVerifySuccessfullyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EdmStepIndicator indicator;

  private FragmentEmailVerifySuccessfullyBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EdmStepIndicator indicator) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_verify_successfully, parent, false);
    // Needs a non-null parent when true, since the inflater call above never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerifySuccessfullyBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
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

      // Reached only after both lookups succeed; the cast throws ClassCastException for a root
      // that is not a ScrollView.
      return new FragmentEmailVerifySuccessfullyBinding((ScrollView) rootView, btnNext, indicator);
    }
    // For example, if btnNext is found but indicator is not, id holds R.id.indicator, so the
    // message names indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
