/*
 * Binds the fragment_org_reset_password_successfully layout to typed references for its button,
 * scroll container and description text. inflate turns the layout into a view tree and gives its
 * root to bind. bind resolves the three children by id and throws on the first one it cannot find.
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

public final class FragmentOrgResetPasswordSuccessfullyBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnStart;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvDescription;

  private FragmentOrgResetPasswordSuccessfullyBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnStart, @NonNull NestedScrollView nsvContainer,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.nsvContainer = nsvContainer;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgResetPasswordSuccessfullyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the tree is left detached and its root's layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgResetPasswordSuccessfullyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false, so the call returns the layout root, which is the tree bind must
    // search, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_org_reset_password_successfully, parent, false);
    // A true flag needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgResetPasswordSuccessfullyBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnStart;
      ProgressTextButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentOrgResetPasswordSuccessfullyBinding((FrameLayout) rootView, btnStart,
          nsvContainer, tvDescription);
    }
    // id holds the last id tried. With btnStart present and nsvContainer missing, id is
    // R.id.nsvContainer and tvDescription is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
