/*
 * Binds the old_fragment_assignment_submissions layout: a FrameLayout root with a
 * SwipeRefreshLayout and a RecyclerView held as studentList. inflate creates the views and passes
 * the root to bind, which looks up both children by id in order. bind builds the holder only when
 * both are present and otherwise throws with the missing id's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class OldFragmentAssignmentSubmissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView studentList;

  private OldFragmentAssignmentSubmissionsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView studentList) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.studentList = studentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentAssignmentSubmissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentAssignmentSubmissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added by hand only when asked. A null parent is
    // acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.old_fragment_assignment_submissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentAssignmentSubmissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The search covers the views below rootView, not rootView itself, so the root's own id
      // cannot satisfy this lookup.
      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.studentList;
      RecyclerView studentList = ViewBindings.findChildViewById(rootView, id);
      if (studentList == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new OldFragmentAssignmentSubmissionsBinding((FrameLayout) rootView, normalView,
          studentList);
    }
    // Turns the numeric id back into its resource name, in the package:id/name form (here ending
    // in id/studentList or id/normalView), so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
