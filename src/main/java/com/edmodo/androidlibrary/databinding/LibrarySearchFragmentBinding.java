/*
 * Holds the views of the library_search_fragment layout: a LinearLayout root with an androidx
 * SearchView, a SwipeRefreshLayout named normalView and a RecyclerView. Both inflate overloads
 * produce the root and pass it to bind. bind resolves the three ids and either returns the holder
 * or throws naming the first absent view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibrarySearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private LibrarySearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrarySearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrarySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. The parent only
    // supplies LayoutParams, and a true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.library_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrarySearchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Reaching the throw after a break means id is contentSearchView, normalView or recyclerView,
    // whichever was checked first and came back null.
    missingId: {
      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.normalView;
      // findChildViewById searches the whole subtree under the root, so these views can be found
      // at any depth. The result must also be a SwipeRefreshLayout, or the assignment throws
      // ClassCastException.
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root handed to bind must be a LinearLayout for this cast to succeed.
      return new LibrarySearchFragmentBinding((LinearLayout) rootView, contentSearchView, normalView,
          recyclerView);
    }
    // For example, if only recyclerView is missing, the message ends with package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
