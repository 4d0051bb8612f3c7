/*
 * Holds the views of the main_stream_student_fragment layout: a CoordinatorLayout root with a
 * FrameLayout and a SwipeRefreshLayout found by id. inflate creates the tree and delegates to
 * bind, which requires both children and throws with the name of the first one it cannot find.
 * Instances exist only after both lookups succeed.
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

public final class MainStreamStudentFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * In this layout the view with id normalView is a FrameLayout; the teacher binding, by contrast,
   * types the same id as a CoordinatorLayout.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind supplies the two children after checking each one for null.
   */
  private MainStreamStudentFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStreamStudentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStreamStudentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params, and then attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_stream_student_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStreamStudentFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      // Checked after normalView, so this id is reported only when normalView was found.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout here, whereas the teacher binding expects a
      // FrameLayout root.
      return new MainStreamStudentFragmentBinding((CoordinatorLayout) rootView, normalView,
          swipeRefreshLayout);
    }
    // id holds whichever lookup broke out, normalView or swipeRefreshLayout, and its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
