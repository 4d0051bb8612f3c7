/*
 * Binds the video-container layout, a LinearLayout root with one required FrameLayout. Either
 * inflate overload inflates the tree and passes it to bind, which checks that single view and
 * builds the immutable binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityJwplayerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  private ActivityJwplayerviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideoContainer) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJwplayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJwplayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand so bind receives this
    // layout's root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_jwplayerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJwplayerviewBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block; the check fails immediately.
    int id = R.id.flVideoContainer;
    FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
    if (flVideoContainer == null) {
      // Fails loudly with the resource name rather than returning a binding with a null container.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout, even though the
    // container was found.
    return new ActivityJwplayerviewBinding((LinearLayout) rootView, flVideoContainer);
  }
}
