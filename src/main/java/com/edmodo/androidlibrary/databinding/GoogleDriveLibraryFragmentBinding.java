/*
 * Binds google_drive_library_fragment, a RelativeLayout root with a login view, a RelativeLayout,
 * a RecyclerView, a SwipeRefreshLayout and two TextViews. The login view is not kept as a plain
 * view; it is wrapped in its own GoogleLoginMessageViewBinding, and its inner views are reached
 * through loginView. bind resolves everything in order and nests that binding as soon as the login
 * view is found. The outer binding is constructed only after the remaining five views are present.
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

public final class GoogleDriveLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the view found under R.id.loginView, rather than that view itself.
   */
  @NonNull
  public final GoogleLoginMessageViewBinding loginView;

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

  private GoogleDriveLibraryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GoogleLoginMessageViewBinding loginView, @NonNull RelativeLayout normalView,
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
  public static GoogleDriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleDriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_drive_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleDriveLibraryFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.loginView;
      // Looked up as a plain View, because the nested binding's own bind takes it from here.
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }
      // The nested binding is created before the remaining outer lookups, so anything that goes
      // wrong inside it happens before normalView is checked.
      GoogleLoginMessageViewBinding binding_loginView = GoogleLoginMessageViewBinding.bind(loginView);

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

      // swipeRefreshLayout and normalView are separate lookups with separate ids, so both must
      // exist in the layout.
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

      // The constructor receives the nested binding, not the raw login view, and the root must be
      // a RelativeLayout for the cast to succeed.
      return new GoogleDriveLibraryFragmentBinding((RelativeLayout) rootView, binding_loginView,
          normalView, recyclerView, swipeRefreshLayout, tvDateSort, tvNameSort);
    }
    // As in the other lookups, id still holds the first missing view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
