/*
 * Binds the edmodo_library_fragment layout, whose FrameLayout root holds ten required views. They
 * are a search view, a RecyclerView, two separate SwipeRefreshLayouts, two LinearLayouts, a button
 * and three text views. inflate inflates without attaching, optionally adds the root to the
 * parent, and then calls bind. bind looks each view up by id in a fixed order and throws on the
 * first one missing, naming its resource. The instance only keeps these references, so each field
 * stays tied to the hierarchy returned by getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EdmodoLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final LinearLayout llEdmodoIcon;

  /**
   * noDataView and swipeRefreshLayout are two distinct SwipeRefreshLayout instances with different
   * ids, so using one in place of the other acts on a different view.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  /**
   * Typed LinearLayout in this layout, whereas the group library and edit quiz bindings type their
   * normalView as SwipeRefreshLayout and ScrollView.
   */
  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  @NonNull
  public final TextView tvNameSort;

  /**
   * Private, so the root and all ten references come from bind and are stored without further
   * checks.
   */
  private EdmodoLibraryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull SearchView contentSearchView,
      @NonNull LinearLayout llEdmodoIcon, @NonNull SwipeRefreshLayout noDataView,
      @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textviewNoData,
      @NonNull TextView textviewNoDataDescription, @NonNull TextView tvNameSort) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.contentSearchView = contentSearchView;
    this.llEdmodoIcon = llEdmodoIcon;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
    this.tvNameSort = tvNameSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmodoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied through a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmodoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edmodo_library_fragment, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmodoLibraryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the ten lookups assigns id before searching, so when a break leaves the block, id
    // identifies the failed lookup.
    missingId: {
      id = R.id.buttonNoDataCta;
      Button buttonNoDataCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.llEdmodoIcon;
      LinearLayout llEdmodoIcon = ViewBindings.findChildViewById(rootView, id);
      if (llEdmodoIcon == null) {
        break missingId;
      }

      id = R.id.noDataView;
      SwipeRefreshLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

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

      id = R.id.swipeRefreshLayout;
      // Looked up by its own id, separate from noDataView, so both must exist in the layout for
      // bind to succeed.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.textviewNoDataDescription;
      TextView textviewNoDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      id = R.id.tvNameSort;
      TextView tvNameSort = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSort == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. The ten found views are passed in the same
      // order as the constructor parameters.
      return new EdmodoLibraryFragmentBinding((FrameLayout) rootView, buttonNoDataCta,
          contentSearchView, llEdmodoIcon, noDataView, normalView, recyclerView, swipeRefreshLayout,
          textviewNoData, textviewNoDataDescription, tvNameSort);
    }
    // For example, if only tvNameSort is absent, nine lookups succeed and id ends as
    // R.id.tvNameSort. The thrown NullPointerException then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
