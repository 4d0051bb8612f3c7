/*
 * Binds the views of R.layout.view_previous_item, whose root is a FrameLayout, onto typed final
 * fields. Inflation goes through the three-argument overload, which inflates detached, optionally
 * adds the root to parent, and passes it to bind. bind looks up loadingView, progressbarLoading
 * and textViewViewPrevious in that order and throws on the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ViewPreviousItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It refers to the same FrameLayout object as the public rootView field
   * below.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progressbarLoading;

  /**
   * Public alias of the root: bind passes the same view as both root and rootView, so the two
   * fields are always the same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textViewViewPrevious;

  private ViewPreviousItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout loadingView,
      @NonNull ProgressBar progressbarLoading, @NonNull FrameLayout rootView,
      @NonNull TextView textViewViewPrevious) {
    this.root = root;
    this.loadingView = loadingView;
    this.progressbarLoading = progressbarLoading;
    this.rootView = rootView;
    this.textViewViewPrevious = textViewViewPrevious;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPreviousItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviousItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_previous_item, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviousItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a FrameLayout therefore throws
      // ClassCastException after the first two lookups succeed and before textViewViewPrevious is
      // looked up.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.textViewViewPrevious;
      TextView textViewViewPrevious = ViewBindings.findChildViewById(rootView, id);
      if (textViewViewPrevious == null) {
        break missingId;
      }

      return new ViewPreviousItemBinding((FrameLayout) rootView, loadingView, progressbarLoading,
          rootView1, textViewViewPrevious);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
