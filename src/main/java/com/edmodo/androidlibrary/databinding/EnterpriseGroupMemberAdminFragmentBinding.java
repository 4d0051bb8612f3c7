/*
 * Connects the enterprise_group_member_admin_fragment layout to typed fields. The fields are a
 * back button, a frame container, a swipe-refresh wrapper, a list and a divider under a
 * ConstraintLayout root. inflate creates the tree and defers to bind. bind finds the five ids one
 * after another and returns a binding only if all exist. Otherwise it throws, naming the first id
 * that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class EnterpriseGroupMemberAdminFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageView ivGoBack;

  @NonNull
  public final FrameLayout llGroupAdmin;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so any widget with this id is accepted.
   */
  @NonNull
  public final View viewDivider;

  private EnterpriseGroupMemberAdminFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView ivGoBack, @NonNull FrameLayout llGroupAdmin,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivGoBack = ivGoBack;
    this.llGroupAdmin = llGroupAdmin;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberAdminFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberAdminFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.enterprise_group_member_admin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberAdminFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup result is cast to its local type, so an id on a view of another class raises
      // ClassCastException rather than taking the missing-view path.
      id = R.id.ivGoBack;
      TintableImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      // Stored as llGroupAdmin but typed FrameLayout; the layout must declare a FrameLayout or a
      // subclass under this id.
      id = R.id.llGroupAdmin;
      FrameLayout llGroupAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llGroupAdmin == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Searched from the root like the others, so it is found whether or not it sits inside
      // normalView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached after all five lookups pass; argument order must match the constructor, whose
      // parameters are all different types.
      return new EnterpriseGroupMemberAdminFragmentBinding((ConstraintLayout) rootView, ivGoBack,
          llGroupAdmin, normalView, recyclerView, viewDivider);
    }
    // id identifies the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
