/*
 * Holds the views of the main_stream_teacher_fragment layout: a FrameLayout root with a
 * CoordinatorLayout and a SwipeRefreshLayout found by id. inflate creates the tree and delegates
 * to bind, which checks both children in order and throws with the name of the first one that is
 * missing. The resulting holder is immutable.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MainStreamTeacherFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a CoordinatorLayout, so the layout must declare the view with id normalView as that
   * class or a subclass.
   */
  @NonNull
  public final CoordinatorLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind supplies the root and two children after its checks succeed.
   */
  private MainStreamTeacherFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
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
  public static MainStreamTeacherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStreamTeacherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and the root joins it only through the addView below.
    View root = inflater.inflate(R.layout.main_stream_teacher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStreamTeacherFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.normalView;
      CoordinatorLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      // Reached only after normalView is found, so a missing refresh layout is reported under its
      // own id.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other root type fails with a
      // ClassCastException.
      return new MainStreamTeacherFragmentBinding((FrameLayout) rootView, normalView,
          swipeRefreshLayout);
    }
    // Turns the failing id into its resource name, so that the message says which of the two views
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
