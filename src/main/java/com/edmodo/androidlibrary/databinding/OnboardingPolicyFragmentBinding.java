/*
 * Binds the onboarding_policy_fragment layout: a FrameLayout root with a title TextView, an
 * EdmStepIndicator and a FrameLayout used as fragmentContainer. inflate creates the layout and
 * passes the root to bind. bind finds the three children in order and builds the holder only when
 * all exist. Otherwise it throws with the first missing id's name, so a returned binding always
 * has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.EdmStepIndicator;

public final class OnboardingPolicyFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final TextView tvTitle;

  private OnboardingPolicyFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull EdmStepIndicator indicator,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.indicator = indicator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.onboarding_policy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPolicyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The field is camelCase but the resource id keeps its underscore. Renaming the id in the
      // layout means changing this constant as well.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, as must the child found as fragment_container. A
      // cast or type mismatch throws rather than returning a partial binding.
      return new OnboardingPolicyFragmentBinding((FrameLayout) rootView, fragmentContainer,
          indicator, tvTitle);
    }
    // Reached only by a break, when id names the first of fragment_container, indicator or tvTitle
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
