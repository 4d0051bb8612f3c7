/*
 * Binds the enterprise_group_search_invite_fragment layout: a FrameLayout root holding an included
 * no-data layout, a LinearLayout called normalView and a RecyclerView. inflate creates the view
 * and delegates to bind. bind checks each child in order and wraps the included view in its own
 * EnterpriseGroupSearchInviteNoDataViewBinding. If a child is absent, it throws naming the first
 * absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchInviteFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View; the included layout's root comes from
   * noDataView.getRoot().
   */
  @NonNull
  public final EnterpriseGroupSearchInviteNoDataViewBinding noDataView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private EnterpriseGroupSearchInviteFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EnterpriseGroupSearchInviteNoDataViewBinding noDataView,
      @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchInviteFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.enterprise_group_search_invite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Looked up as a plain View, so the null check applies to the include's id before the nested
      // bind runs.
      id = R.id.noDataView;
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // Exceptions from the nested bind leave this method directly, without the message below.
      // Because it runs before normalView is checked, a failure inside the include surfaces even
      // when later views are also absent.
      EnterpriseGroupSearchInviteNoDataViewBinding binding_noDataView = EnterpriseGroupSearchInviteNoDataViewBinding.bind(noDataView);

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Takes binding_noDataView, the wrapped form, rather than the raw view.
      return new EnterpriseGroupSearchInviteFragmentBinding((FrameLayout) rootView,
          binding_noDataView, normalView, recyclerView);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
