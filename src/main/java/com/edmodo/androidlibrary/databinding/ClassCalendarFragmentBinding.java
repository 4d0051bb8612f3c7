/*
 * Binds the class calendar screen: a FrameLayout root holding a SwipeRefreshLayout and an
 * EdmUITableView. inflate creates the tree and hands it to bind, which checks normalView then
 * uiTableView and throws naming the first that is absent.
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

public final class ClassCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  private ClassCalendarFragmentBinding(@NonNull FrameLayout rootView,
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
  public static ClassCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached, with its layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding below keeps the parent's layout params; attachToParent true
    // requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.class_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // normalView is checked first, so when both children are absent only normalView is named.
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

      // The root is cast to FrameLayout after both lookups succeed; another root type throws
      // ClassCastException.
      return new ClassCalendarFragmentBinding((FrameLayout) rootView, normalView, uiTableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
