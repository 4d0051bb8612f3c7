/*
 * Binds the enterprise_group_stream_empty_state layout, whose SwipeRefreshLayout root wraps a
 * scrollable empty state with a description and three included sub-layouts. bind looks up each
 * required child in declaration order. The three included views are wrapped at once by their own
 * binding classes' bind, so this object exposes nested bindings rather than raw views. The root is
 * exposed both through getRoot and through the noDataView field. A missing view ends binding with
 * a NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupStreamEmptyStateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StreamEnterpriseChecklistBinding enterpriseChecklist;

  @NonNull
  public final LinearLayout llGroupDescription;

  @NonNull
  public final StreamEnterpriseNewMessageHeaderItemBinding newMessageItem;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator;

  @NonNull
  public final NestedScrollView scrollviewGroupPostsEmptyState;

  @NonNull
  public final TextView tvGroupDescription;

  private EnterpriseGroupStreamEmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StreamEnterpriseChecklistBinding enterpriseChecklist,
      @NonNull LinearLayout llGroupDescription,
      @NonNull StreamEnterpriseNewMessageHeaderItemBinding newMessageItem,
      @NonNull SwipeRefreshLayout noDataView,
      @NonNull StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator,
      @NonNull NestedScrollView scrollviewGroupPostsEmptyState, @NonNull TextView tvGroupDescription) {
    this.rootView = rootView;
    this.enterpriseChecklist = enterpriseChecklist;
    this.llGroupDescription = llGroupDescription;
    this.newMessageItem = newMessageItem;
    this.noDataView = noDataView;
    this.pendingPostsIndicator = pendingPostsIndicator;
    this.scrollviewGroupPostsEmptyState = scrollviewGroupPostsEmptyState;
    this.tvGroupDescription = tvGroupDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps attachToRoot false so bind receives the layout root; attaching is done
    // separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enterprise_group_stream_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupStreamEmptyStateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.enterpriseChecklist;
      View enterpriseChecklist = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseChecklist == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, so any failure inside
      // StreamEnterpriseChecklistBinding.bind happens before the later ids here are checked.
      StreamEnterpriseChecklistBinding binding_enterpriseChecklist = StreamEnterpriseChecklistBinding.bind(enterpriseChecklist);

      id = R.id.llGroupDescription;
      LinearLayout llGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (llGroupDescription == null) {
        break missingId;
      }

      id = R.id.newMessageItem;
      View newMessageItem = ViewBindings.findChildViewById(rootView, id);
      if (newMessageItem == null) {
        break missingId;
      }
      // The new-message header include follows the same pattern: the found View is passed to its
      // binding's bind and only the binding is kept.
      StreamEnterpriseNewMessageHeaderItemBinding binding_newMessageItem = StreamEnterpriseNewMessageHeaderItemBinding.bind(newMessageItem);

      // noDataView needs no lookup because it is the root itself. The cast sits mid-sequence but
      // cannot hit a missing id. A root of another type throws ClassCastException here, after
      // llGroupDescription was found and the first two includes were bound.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.pendingPostsIndicator;
      View pendingPostsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pendingPostsIndicator == null) {
        break missingId;
      }
      // The third include, for the pending-posts indicator, is wrapped the same way.
      StreamPendingPostIndicatorHeaderItemBinding binding_pendingPostsIndicator = StreamPendingPostIndicatorHeaderItemBinding.bind(pendingPostsIndicator);

      id = R.id.scrollviewGroupPostsEmptyState;
      NestedScrollView scrollviewGroupPostsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewGroupPostsEmptyState == null) {
        break missingId;
      }

      id = R.id.tvGroupDescription;
      TextView tvGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDescription == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and noDataView are the same
      // SwipeRefreshLayout.
      return new EnterpriseGroupStreamEmptyStateBinding((SwipeRefreshLayout) rootView,
          binding_enterpriseChecklist, llGroupDescription, binding_newMessageItem, noDataView,
          binding_pendingPostsIndicator, scrollviewGroupPostsEmptyState, tvGroupDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
