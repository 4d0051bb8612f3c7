/*
 * Holds the views of the loading_item layout: a FrameLayout root containing a ProgressBar and a
 * RelativeLayout for the network-error area. inflate creates the tree and passes it to bind, which
 * requires both children and throws with the name of the first one it cannot find. The result is
 * an immutable holder of those views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingMoreIndicator;

  @NonNull
  public final RelativeLayout networkError;

  /**
   * Private; bind supplies views that have already been checked as non-null.
   */
  private LoadingItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingMoreIndicator, @NonNull RelativeLayout networkError) {
    this.rootView = rootView;
    this.loadingMoreIndicator = loadingMoreIndicator;
    this.networkError = networkError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params; when attachToParent is false,
    // the caller decides when to add root.
    View root = inflater.inflate(R.layout.loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.loadingMoreIndicator;
      ProgressBar loadingMoreIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingMoreIndicator == null) {
        break missingId;
      }

      // The error container is looked up as a RelativeLayout, so the layout must give it that id
      // and a compatible type.
      id = R.id.networkError;
      RelativeLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new LoadingItemBinding((FrameLayout) rootView, loadingMoreIndicator, networkError);
    }
    // With the indicator present but networkError missing, id is R.id.networkError here, and that
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
