/*
 * Binds the enterprise_group_stream_fragment layout, a FrameLayout root holding a normalView
 * FrameLayout and a SwipeRefreshLayout, to typed fields. Callers either use inflate, which
 * delegates to bind, or call bind on an existing root. bind requires both children and otherwise
 * throws, naming the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupStreamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private EnterpriseGroupStreamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupStreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupStreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind sees this layout's root; attachToParent true then adds it
    // via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.enterprise_group_stream_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupStreamFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // normalView is checked before swipeRefreshLayout, so if both are missing the error names
      // normalView.
      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast to FrameLayout is stored privately and can only be reached through getRoot.
      return new EnterpriseGroupStreamFragmentBinding((FrameLayout) rootView, normalView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
