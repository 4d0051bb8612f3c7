/*
 * Binds the search_classes_fragment layout: a search bar, a refreshable list, and a no-data
 * container with its description text. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up the five children in order and builds the binding only if none is absent;
 * otherwise it throws a NullPointerException naming the missing id. The root must be a
 * FrameLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmSearchBar;

public final class SearchClassesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EdmSearchBar contentSearchView;

  /**
   * Here noDataView is a FrameLayout, whereas the search-all binding expects a SwipeRefreshLayout
   * under the same id constant; the expected type depends on the layout being bound.
   */
  @NonNull
  public final FrameLayout noDataView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textviewNoDataDescription;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been
   * null-checked.
   */
  private SearchClassesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EdmSearchBar contentSearchView, @NonNull FrameLayout noDataView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchClassesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchClassesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done separately so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.search_classes_fragment, parent, false);
    // Passing true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchClassesFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Lookups run search bar, no-data container, refresh layout, list, description; the first one
    // missing leaves its id for the error.
    missingId: {
      id = R.id.contentSearchView;
      EdmSearchBar contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      FrameLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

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

      id = R.id.textviewNoDataDescription;
      TextView textviewNoDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException after all
      // the lookups pass.
      return new SearchClassesFragmentBinding((FrameLayout) rootView, contentSearchView, noDataView,
          normalView, recyclerView, textviewNoDataDescription);
    }
    // Uses the id left by the break to name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
