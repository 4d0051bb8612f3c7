/*
 * Binds the fragment_task_detail layout: a FrameLayout root with a loading indicator, a scrolling
 * content area and a call-to-action row with its text. Callers get an instance from an inflate
 * overload or from bind on an existing tree. bind checks the four children in declaration order
 * and fails with the first missing id's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentTaskDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only a reference to the indicator; this binding neither shows nor hides it.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final NestedScrollView taskContentContainer;

  @NonNull
  public final LinearLayout taskCtaContainer;

  @NonNull
  public final TextView textViewTaskCta;

  /**
   * Only bind constructs instances, after every view has been found.
   */
  private FragmentTaskDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull NestedScrollView taskContentContainer,
      @NonNull LinearLayout taskCtaContainer, @NonNull TextView textViewTaskCta) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.taskContentContainer = taskContentContainer;
    this.taskCtaContainer = taskCtaContainer;
    this.textViewTaskCta = textViewTaskCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself. A parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here, skipping the constructor and going straight to the throw.
    missingId: {
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.taskContentContainer;
      NestedScrollView taskContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskContentContainer == null) {
        break missingId;
      }

      id = R.id.taskCtaContainer;
      LinearLayout taskCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskCtaContainer == null) {
        break missingId;
      }

      id = R.id.textViewTaskCta;
      TextView textViewTaskCta = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaskCta == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentTaskDetailBinding((FrameLayout) rootView, loadingIndicator,
          taskContentContainer, taskCtaContainer, textViewTaskCta);
    }
    // The id still holds the failed lookup, so the message names the first missing view, e.g.
    // taskCtaContainer when both it and textViewTaskCta are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
