/*
 * Holds typed references to the views of the enterprise_group_member_fragment layout, so callers
 * avoid repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, both of which end in bind, or passes an already inflated view straight to bind. bind
 * looks up each required child in a fixed order. It constructs the holder only when all ten are
 * present; otherwise it throws, naming the first id that was absent. Every field is final, so an
 * instance always reflects the view tree it was bound to.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.button.EdmCountButton;

public final class EnterpriseGroupMemberFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EdmCountButton ecbJoinRequest;

  /**
   * Group is a ConstraintLayout helper: setting its visibility affects the views it references,
   * rather than holding children of its own.
   */
  @NonNull
  public final Group groupJoinRequest;

  @NonNull
  public final TintableImageView ivGoNext;

  @NonNull
  public final View joinRequestDivider;

  @NonNull
  public final LinearLayout llGroupAdmin;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvGroupAdmin;

  @NonNull
  public final View vTopGoNext;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private EnterpriseGroupMemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EdmCountButton ecbJoinRequest, @NonNull Group groupJoinRequest,
      @NonNull TintableImageView ivGoNext, @NonNull View joinRequestDivider,
      @NonNull LinearLayout llGroupAdmin, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvGroupAdmin,
      @NonNull View vTopGoNext, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ecbJoinRequest = ecbJoinRequest;
    this.groupJoinRequest = groupJoinRequest;
    this.ivGoNext = ivGoNext;
    this.joinRequestDivider = joinRequestDivider;
    this.llGroupAdmin = llGroupAdmin;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.rvGroupAdmin = rvGroupAdmin;
    this.vTopGoNext = vTopGoNext;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here, and attaching is done by addView below. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.enterprise_group_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one, so after a break it still
      // holds the id that failed. For example, if ivGoNext is absent, ecbJoinRequest and
      // groupJoinRequest succeed, id is left at R.id.ivGoNext, and the later seven views are never
      // looked up.
      id = R.id.ecbJoinRequest;
      EdmCountButton ecbJoinRequest = ViewBindings.findChildViewById(rootView, id);
      if (ecbJoinRequest == null) {
        break missingId;
      }

      id = R.id.groupJoinRequest;
      Group groupJoinRequest = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinRequest == null) {
        break missingId;
      }

      id = R.id.ivGoNext;
      TintableImageView ivGoNext = ViewBindings.findChildViewById(rootView, id);
      if (ivGoNext == null) {
        break missingId;
      }

      id = R.id.joinRequestDivider;
      View joinRequestDivider = ViewBindings.findChildViewById(rootView, id);
      if (joinRequestDivider == null) {
        break missingId;
      }

      id = R.id.llGroupAdmin;
      LinearLayout llGroupAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llGroupAdmin == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvGroupAdmin;
      RecyclerView rvGroupAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupAdmin == null) {
        break missingId;
      }

      id = R.id.vTopGoNext;
      View vTopGoNext = ViewBindings.findChildViewById(rootView, id);
      if (vTopGoNext == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new EnterpriseGroupMemberFragmentBinding((ConstraintLayout) rootView, ecbJoinRequest,
          groupJoinRequest, ivGoNext, joinRequestDivider, llGroupAdmin, normalView, recyclerView,
          rvGroupAdmin, vTopGoNext, viewDivider);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
