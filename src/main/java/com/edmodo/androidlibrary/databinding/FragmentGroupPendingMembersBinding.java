/*
 * Gives typed access to the fragment_group_pending_members layout: a FrameLayout root with two
 * AppCompatButton views, a ConstraintLayout, a SwipeRefreshLayout, an EdmUITableView and an
 * included view wrapped in its own DividerLineViewGrayBinding. inflate builds the tree from
 * R.layout.fragment_group_pending_members and passes the root to bind. bind finds the six ids
 * under the root in order, throws on the first that is absent, and hands the vLine view to
 * DividerLineViewGrayBinding.bind before building the object. The result owns final, non-null
 * references, with vLine reached as a nested binding rather than a View.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class FragmentGroupPendingMembersBinding implements ViewBinding {
  /**
   * The FrameLayout root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnApproveAll;

  @NonNull
  public final AppCompatButton btnDeclineAll;

  @NonNull
  public final ConstraintLayout llBottomController;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  /**
   * A nested binding, not a View; the views inside the vLine layout are reached through this
   * object.
   */
  @NonNull
  public final DividerLineViewGrayBinding vLine;

  /**
   * Called only from bind, after every lookup and the nested bind have succeeded.
   */
  private FragmentGroupPendingMembersBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnApproveAll, @NonNull AppCompatButton btnDeclineAll,
      @NonNull ConstraintLayout llBottomController, @NonNull SwipeRefreshLayout normalView,
      @NonNull EdmUITableView uiTableView, @NonNull DividerLineViewGrayBinding vLine) {
    this.rootView = rootView;
    this.btnApproveAll = btnApproveAll;
    this.btnDeclineAll = btnDeclineAll;
    this.llBottomController = llBottomController;
    this.normalView = normalView;
    this.uiTableView = uiTableView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupPendingMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPendingMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned View is always this layout's root; attaching, if requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_group_pending_members, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPendingMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Field order sets the reporting order: if both btnApproveAll and vLine are absent,
      // btnApproveAll is the one named.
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

      id = R.id.uiTableView;
      EdmUITableView uiTableView = ViewBindings.findChildViewById(rootView, id);
      if (uiTableView == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Looked up as a plain View because it is the root of the included layout, not one of this
      // layout's own typed widgets.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, and its result, not the raw View,
      // becomes the vLine field.
      DividerLineViewGrayBinding binding_vLine = DividerLineViewGrayBinding.bind(vLine);

      // The cast requires a FrameLayout root; any other root type throws here.
      return new FragmentGroupPendingMembersBinding((FrameLayout) rootView, btnApproveAll,
          btnDeclineAll, llBottomController, normalView, uiTableView, binding_vLine);
    }
    // Converts the last id tried into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
