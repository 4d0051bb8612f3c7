/*
 * Binds the loading_indicator layout, a loading indicator: a progress bar in a frame. Both inflate
 * paths end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * The root is exposed twice: loadingIndicator and the private rootView are the same FrameLayout
 * object, since bind assigns both from the single view it receives.
 */
public final class LoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingIndicator;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingIndicator, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the frame itself rather than parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before progressBar is searched for. No id lookup is needed here because
      // this field is the root itself.
      FrameLayout loadingIndicator = (FrameLayout) rootView;

      id = R.id.progressBar;
      // This is the only child searched for, and findChildViewById looks below the frame, not at
      // the frame. The id is set first so that a failed lookup can name it.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoadingIndicatorBinding((FrameLayout) rootView, loadingIndicator, progressBar);
    }
    // Since progressBar is the only id ever assigned, this message can only name that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
