/*
 * Binds the fragment_phone_verify_successfully layout, rooted in a ScrollView, to its button and
 * step indicator. inflate builds the tree and hands its root to bind. bind finds btnNext, then
 * indicator, by id and returns a binding or throws, naming the first one missing.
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

public final class FragmentPhoneVerifySuccessfullyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EdmStepIndicator indicator;

  private FragmentPhoneVerifySuccessfullyBinding(@NonNull ScrollView rootView,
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
  public static FragmentPhoneVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater uses parent for the root's
   * layout params, while the attaching itself is done by addView so that the layout's own root is
   * returned.
   */
  @NonNull
  public static FragmentPhoneVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_verify_successfully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerifySuccessfullyBinding bind(@NonNull View rootView) {
    int id;
    // At a break, id still holds the id being looked up, so a missing indicator yields a message
    // naming R.id.indicator.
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

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentPhoneVerifySuccessfullyBinding((ScrollView) rootView, btnNext, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
