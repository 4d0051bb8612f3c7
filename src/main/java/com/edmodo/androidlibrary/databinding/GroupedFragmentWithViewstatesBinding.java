/*
 * Binds the grouped_fragment_with_viewstates layout. bind finds a SwipeRefreshLayout and an
 * EdmUITableView under the FrameLayout root and keeps all three in final fields. Either inflate
 * overload ends in bind, so a missing child always surfaces as an exception naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class GroupedFragmentWithViewstatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SwipeRefreshLayout. If the layout's view with this id is another type, the assignment
   * in bind throws ClassCastException instead of reporting it as missing.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  /**
   * Private; only bind calls this, after both lookups have succeeded.
   */
  private GroupedFragmentWithViewstatesBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull EdmUITableView uiTableView) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.uiTableView = uiTableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedFragmentWithViewstatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupedFragmentWithViewstatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned value is the new root. With attachToParent true it is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.grouped_fragment_with_viewstates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedFragmentWithViewstatesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // Lookups run in field order, and id is updated first each time. A break therefore carries the
    // id of the first view not found.
    missingId: {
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

      return new GroupedFragmentWithViewstatesBinding((FrameLayout) rootView, normalView,
          uiTableView);
    }
    // Runs only after a break. The resource name makes the message readable, for example
    // "<package>:id/uiTableView" when the table view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
