/*
 * Binds the assignment_template_preview_fragment layout, a FrameLayout root that contains a
 * SwipeRefreshLayout and an attachments RecyclerView, to typed fields. normalView is not the root
 * but a separate child found by ID, so the refresh view and the root are distinct views. inflate
 * builds the tree and passes its root to bind, which returns only when both children exist.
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

public final class AssignmentTemplatePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  /**
   * Found anywhere below the root, so it may sit inside normalView; bind does not check where it
   * is nested.
   */
  @NonNull
  public final RecyclerView recyclerViewAttachments;

  private AssignmentTemplatePreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerViewAttachments) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerViewAttachments = recyclerViewAttachments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentTemplatePreviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentTemplatePreviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root matching LayoutParams without
    // adding it, so bind sees the FrameLayout root.
    View root = inflater.inflate(R.layout.assignment_template_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * normalView is looked up first; when both children are missing the error names normalView.
   */
  @NonNull
  public static AssignmentTemplatePreviewFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerViewAttachments;
      RecyclerView recyclerViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAttachments == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AssignmentTemplatePreviewFragmentBinding((FrameLayout) rootView, normalView,
          recyclerViewAttachments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
