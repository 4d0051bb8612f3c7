/*
 * Binds the discover-resource-detail layout: a FrameLayout root with an included action-button
 * layout, a SwipeRefreshLayout and a RecyclerView. inflate creates the tree and passes its root to
 * bind. bind finds the included layout first, as a plain View that it wraps with
 * DiscoverResourceDetailActionBtnBinding.bind, then the two remaining children. It throws naming
 * the first id it cannot find. The finished binding offers the included layout as a nested binding
 * field.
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

public final class FragmentDiscoverResourceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposes the included layout's views through its own binding, built in bind from the included
   * root.
   */
  @NonNull
  public final DiscoverResourceDetailActionBtnBinding includeAction;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDiscoverResourceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull DiscoverResourceDetailActionBtnBinding includeAction,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeAction = includeAction;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverResourceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverResourceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the FrameLayout root itself; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.fragment_discover_resource_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverResourceDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // includeAction is looked up first, so a layout missing it reports includeAction even if
    // normalView or recyclerView are also absent.
    missingId: {
      id = R.id.includeAction;
      View includeAction = ViewBindings.findChildViewById(rootView, id);
      if (includeAction == null) {
        break missingId;
      }
      // Wraps the included root once it is known to be non-null. id still holds includeAction
      // during this call.
      DiscoverResourceDetailActionBtnBinding binding_includeAction = DiscoverResourceDetailActionBtnBinding.bind(includeAction);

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

      // The cast requires a FrameLayout root, and the nested binding is stored in place of the raw
      // included View.
      return new FragmentDiscoverResourceDetailBinding((FrameLayout) rootView,
          binding_includeAction, normalView, recyclerView);
    }
    // id names the first child whose lookup returned null, so the message points to that view by
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
