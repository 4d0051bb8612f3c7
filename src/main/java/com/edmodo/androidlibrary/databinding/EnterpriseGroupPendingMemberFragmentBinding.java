/*
 * Binds the enterprise_group_pending_member_fragment layout under a ConstraintLayout root: two
 * bulk-action buttons, a search view, a bottom container, a swipe-refresh wrapper, a list and two
 * dividers. Both inflate overloads funnel into bind, which looks up each child in turn and builds
 * the holder only when all are present. One child, vLine, is an included layout. It is exposed as
 * its own DividerLineViewGrayBinding rather than as a plain View, so its inner views are reached
 * through that binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupPendingMemberFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApproveAll;

  @NonNull
  public final AppCompatButton btnDeclineAll;

  @NonNull
  public final SearchView contentSearchView;

  /**
   * Typed ConstraintLayout; the lookup result is assigned to this type, so the layout element
   * under this id must be one.
   */
  @NonNull
  public final ConstraintLayout llBottomController;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View searchViewDivider;

  /**
   * Holds the binding of the included divider layout, not the view itself. Its root view is
   * available through vLine.getRoot().
   */
  @NonNull
  public final DividerLineViewGrayBinding vLine;

  private EnterpriseGroupPendingMemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApproveAll, @NonNull AppCompatButton btnDeclineAll,
      @NonNull SearchView contentSearchView, @NonNull ConstraintLayout llBottomController,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull View searchViewDivider, @NonNull DividerLineViewGrayBinding vLine) {
    this.rootView = rootView;
    this.btnApproveAll = btnApproveAll;
    this.btnDeclineAll = btnDeclineAll;
    this.contentSearchView = contentSearchView;
    this.llBottomController = llBottomController;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.searchViewDivider = searchViewDivider;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupPendingMemberFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by addView and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enterprise_group_pending_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If contentSearchView is missing, both buttons are found, id is left at
      // R.id.contentSearchView, and the remaining five lookups are skipped.
      id = R.id.btnApproveAll;
      AppCompatButton btnApproveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveAll == null) {
        break missingId;
      }

      id = R.id.btnDeclineAll;
      AppCompatButton btnDeclineAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclineAll == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.llBottomController;
      ConstraintLayout llBottomController = ViewBindings.findChildViewById(rootView, id);
      if (llBottomController == null) {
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

      id = R.id.searchViewDivider;
      View searchViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchViewDivider == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Found as a plain View first, so the null check and error message use the include's id
      // before the view is wrapped.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind. Any exception it throws leaves this method
      // directly, bypassing the message built below.
      DividerLineViewGrayBinding binding_vLine = DividerLineViewGrayBinding.bind(vLine);

      // Receives the wrapped binding_vLine, not the raw vLine view.
      return new EnterpriseGroupPendingMemberFragmentBinding((ConstraintLayout) rootView,
          btnApproveAll, btnDeclineAll, contentSearchView, llBottomController, normalView,
          recyclerView, searchViewDivider, binding_vLine);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
