/*
 * Binds the no_data_with_scroll_view layout, an empty-state panel whose root is a
 * SwipeRefreshLayout holding a call-to-action button, a headline and a description. Its fields and
 * bind logic match the other no-data bindings. The root itself is exposed as noDataView, and the
 * three children are found by id in a fixed order. Binding fails on the first missing child with a
 * NullPointerException naming that id, so a constructed instance always has all references
 * non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class NoDataWithScrollViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  /**
   * Refers to the root SwipeRefreshLayout itself, so it and getRoot always return the same object.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private NoDataWithScrollViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull SwipeRefreshLayout noDataView,
      @NonNull TextView textviewNoData, @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataWithScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataWithScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the optional addView afterwards requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.no_data_with_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataWithScrollViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonNoDataCta;
      Button buttonNoDataCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      // The root is taken as noDataView with no lookup. This cast throws ClassCastException for a
      // root of another type, and it runs only after the button was found.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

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

      // Every lookup succeeded here. The root is cast once more for the private field and is the
      // same object as noDataView.
      return new NoDataWithScrollViewBinding((SwipeRefreshLayout) rootView, buttonNoDataCta,
          noDataView, textviewNoData, textviewNoDataDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
