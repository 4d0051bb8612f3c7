/*
 * Binds the recipients_fragment layout to typed fields: a LinearLayout root with an included
 * auto-complete recipients block, a SwipeRefreshLayout and a RecyclerView. bind first finds the
 * include's root by id and wraps it with RecipientsAutoCompleteItemBinding.bind. It then resolves
 * the refresh container and the list, returning an instance only when all three are present.
 * Calling the three-argument inflate with a container and false gives the root that container's
 * layout params without adding it, leaving attachment to the caller.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecipientsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding rather than a view, so the included layout's fields are reached
   * through this object.
   */
  @NonNull
  public final RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecipientsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerRecipientsAutoComplete = containerRecipientsAutoComplete;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recipients_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The include is checked first, so a missing include is the one reported even if the list is
    // also absent.
    missingId: {
      id = R.id.containerRecipientsAutoComplete;
      View containerRecipientsAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (containerRecipientsAutoComplete == null) {
        break missingId;
      }
      // Wrapping happens right after the include is found and before normalView and recyclerView
      // are checked, so the nested bind runs first on the included layout.
      RecipientsAutoCompleteItemBinding binding_containerRecipientsAutoComplete = RecipientsAutoCompleteItemBinding.bind(containerRecipientsAutoComplete);

      id = R.id.normalView;
      // findChildViewById searches below rootView through its children, so the refresh layout and
      // the list need not be direct children of the root.
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecipientsFragmentBinding((LinearLayout) rootView,
          binding_containerRecipientsAutoComplete, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
