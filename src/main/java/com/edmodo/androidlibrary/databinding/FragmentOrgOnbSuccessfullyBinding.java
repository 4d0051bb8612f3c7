/*
 * Binds the fragment_org_onb_successfully layout to typed references for its button, FlowView and
 * two TextViews. inflate builds the view tree and hands its root to bind. bind looks up each child
 * by id and builds the binding through the private constructor only when every lookup succeeds;
 * the first absent id ends the search with an exception.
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
import com.edmodo.app.page.auth.onboarding.FlowView;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentOrgOnbSuccessfullyBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it receives to FrameLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnGetStarted;

  @NonNull
  public final FlowView flowView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentOrgOnbSuccessfullyBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnGetStarted, @NonNull FlowView flowView,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.flowView = flowView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgOnbSuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgOnbSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false, so the returned view is the layout's root, which bind searches,
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_org_onb_successfully, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgOnbSuccessfullyBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it identifies the child that was
      // missing.
      id = R.id.btnGetStarted;
      ProgressTextButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.flowView;
      FlowView flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentOrgOnbSuccessfullyBinding((FrameLayout) rootView, btnGetStarted, flowView,
          tvDescription, tvTitle);
    }
    // With only tvTitle absent, the first three lookups pass and the message ends with the
    // resource name of R.id.tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
