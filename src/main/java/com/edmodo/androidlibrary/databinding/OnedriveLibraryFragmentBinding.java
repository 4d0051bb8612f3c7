/*
 * Binds the onedrive_library_fragment layout: a RelativeLayout root with a sortable list, its
 * refresh wrapper, two sort labels, and a nested login view. inflate creates the layout and passes
 * the root to bind. bind looks up each child in order and wraps the nested login view in its own
 * Office365LoginMessageViewBinding. The holder is built only when every lookup succeeds. A missing
 * view, at either level, ends in a NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class OnedriveLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a View: callers reach the login button, icon and message
   * through it, and its getRoot gives the included view.
   */
  @NonNull
  public final Office365LoginMessageViewBinding loginView;

  @NonNull
  public final RelativeLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvDateSort;

  @NonNull
  public final TextView tvNameSort;

  private OnedriveLibraryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Office365LoginMessageViewBinding loginView, @NonNull RelativeLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvDateSort, @NonNull TextView tvNameSort) {
    this.rootView = rootView;
    this.loginView = loginView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDateSort = tvDateSort;
    this.tvNameSort = tvNameSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnedriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnedriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onedrive_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnedriveLibraryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loginView;
      // Fetched as a plain View because only the nested binding's bind needs its concrete type.
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }
      // Binding happens before the remaining lookups. If the included view lacks one of its own
      // children, the nested bind throws with that child's id, for example textViewMessage, before
      // normalView is ever checked. The included view must also be a ConstraintLayout, since the
      // nested bind casts its root.
      Office365LoginMessageViewBinding binding_loginView = Office365LoginMessageViewBinding.bind(loginView);

      id = R.id.normalView;
      RelativeLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // recyclerView and swipeRefreshLayout are both looked up directly under rootView, so the
      // search finds each of them wherever it sits below the root.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvDateSort;
      TextView tvDateSort = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSort == null) {
        break missingId;
      }

      id = R.id.tvNameSort;
      TextView tvNameSort = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSort == null) {
        break missingId;
      }

      // Passes binding_loginView, not the raw loginView, so the field type matches. The root must
      // be a RelativeLayout for the cast to succeed.
      return new OnedriveLibraryFragmentBinding((RelativeLayout) rootView, binding_loginView,
          normalView, recyclerView, swipeRefreshLayout, tvDateSort, tvNameSort);
    }
    // Only the outer lookups reach this point. A failure inside the nested bind is reported by
    // that bind's own exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
