/*
 * Wraps the inflated profile layout, a FrameLayout root holding an alert sub-layout, a
 * NestedScrollView and a sections container. Either inflate method builds the view tree and passes
 * it to bind, which finds each required child once. bind then builds an instance whose fields all
 * point into that same tree, or throws if any child is absent. bind can also be called directly on
 * a tree inflated elsewhere, so the same checks apply to both routes.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.databinding.EdmAlertLayoutBinding;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a nested binding built over the alert view, so the alert's own children are reached
   * through it rather than by separate lookups.
   */
  @NonNull
  public final EdmAlertLayoutBinding layoutAlert;

  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final FrameLayout sectionsContainer;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull EdmAlertLayoutBinding layoutAlert, @NonNull NestedScrollView normalView,
      @NonNull FrameLayout sectionsContainer) {
    this.rootView = rootView;
    this.layoutAlert = layoutAlert;
    this.normalView = normalView;
    this.sectionsContainer = sectionsContainer;
  }

  /**
   * Returns the root with its concrete FrameLayout type, which is narrower than the View declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params suited to
    // that parent; attaching is done explicitly below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layoutAlert;
      View layoutAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlert == null) {
        break missingId;
      }
      // The alert binding is built as soon as its view is found, before normalView and
      // sectionsContainer are checked.
      EdmAlertLayoutBinding binding_layoutAlert = EdmAlertLayoutBinding.bind(layoutAlert);

      id = R.id.normalView;
      NestedScrollView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.sectionsContainer;
      FrameLayout sectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionsContainer == null) {
        break missingId;
      }

      // Reached only after all three children were found; the cast requires the bound tree's root
      // to be a FrameLayout, or it throws ClassCastException.
      return new FragmentProfileBinding((FrameLayout) rootView, binding_layoutAlert, normalView,
          sectionsContainer);
    }
    // Reached only through a break, with id holding the first lookup that failed; e.g. if
    // layoutAlert is found but normalView is not, the message carries normalView's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
