/*
 * Wraps the archieved_classes_fragment layout, whose FrameLayout root holds two SwipeRefreshLayout
 * containers, a RecyclerView and a description TextView. The inflate overloads build the view tree
 * and hand it to bind. bind looks up the four children by id and throws, naming the first one that
 * is absent.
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

public final class ArchievedClassesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind requires both refresh containers, so neither can be removed from the layout unless its
   * field here is removed too.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textviewNoDataDescription;

  private ArchievedClassesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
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
  public static ArchievedClassesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchievedClassesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.archieved_classes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchievedClassesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run noDataView, normalView, recyclerView, textviewNoDataDescription in that
    // order, and the first one that is null leaves its id in id for the error message.
    missingId: {
      id = R.id.noDataView;
      SwipeRefreshLayout noDataView = ViewBindings.findChildViewById(rootView, id);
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

      // Because the root is cast after the lookups, a root that is not a FrameLayout shows up as
      // ClassCastException only once every child has been found.
      return new ArchievedClassesFragmentBinding((FrameLayout) rootView, noDataView, normalView,
          recyclerView, textviewNoDataDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
