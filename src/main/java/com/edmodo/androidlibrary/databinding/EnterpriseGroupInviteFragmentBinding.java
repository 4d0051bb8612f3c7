/*
 * Gives typed access to the enterprise group invite layout: a SearchView, a FrameLayout and a
 * RecyclerView under a ConstraintLayout root. inflate builds the tree and bind resolves the three
 * children by id, returning a filled instance, or throwing NullPointerException with the resource
 * name of the first one absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupInviteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final FrameLayout layoutSearchResult;

  @NonNull
  public final RecyclerView recyclerViewSelected;

  private EnterpriseGroupInviteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull FrameLayout layoutSearchResult,
      @NonNull RecyclerView recyclerViewSelected) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.layoutSearchResult = layoutSearchResult;
    this.recyclerViewSelected = recyclerViewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupInviteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupInviteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to addView below rather than to the inflater, so the parent only lends
    // layout params here and must be non-null when attaching.
    View root = inflater.inflate(R.layout.enterprise_group_invite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupInviteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order search view, result frame, selected list; id holds the one being
    // tried, so a break reports the first absent, e.g. layoutSearchResult if only it is missing.
    missingId: {
      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.layoutSearchResult;
      FrameLayout layoutSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResult == null) {
        break missingId;
      }

      id = R.id.recyclerViewSelected;
      RecyclerView recyclerViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelected == null) {
        break missingId;
      }

      // The unchecked cast makes a root that is not a ConstraintLayout throw ClassCastException
      // after all three children were found.
      return new EnterpriseGroupInviteFragmentBinding((ConstraintLayout) rootView,
          contentSearchView, layoutSearchResult, recyclerViewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
