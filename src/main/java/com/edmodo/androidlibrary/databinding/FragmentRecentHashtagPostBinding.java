/*
 * Binds the recent hashtag post layout, a FrameLayout root with one required SwipeRefreshLayout.
 * inflate builds the tree and passes it to bind. bind checks that single child and either builds
 * the binding or throws a NullPointerException naming it.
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

public final class FragmentRecentHashtagPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  private FragmentRecentHashtagPostBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView) {
    this.rootView = rootView;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentHashtagPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentHashtagPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is explicit below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recent_hashtag_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentHashtagPostBinding bind(@NonNull View rootView) {
    // With one required view a plain check replaces a labeled block: the lookup either succeeds or
    // throws at once.
    int id = R.id.normalView;
    SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
    if (normalView == null) {
      // The message always names normalView, the only id this method checks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new FragmentRecentHashtagPostBinding((FrameLayout) rootView, normalView);
  }
}
