/*
 * Binds the no_data_no_refresh_view layout: an empty-state panel inside a LinearLayout, with a
 * call-to-action button, a headline text and a description text. Bind looks up the three children
 * by id and reuses the root itself as noDataView, so noDataView and getRoot always refer to the
 * same object. A missing child raises a NullPointerException naming the first absent id, checked
 * in the order button, headline, description.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class NoDataNoRefreshViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  /**
   * Same object as the root, exposed under its own name; it is never a separate child view.
   */
  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private NoDataNoRefreshViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull LinearLayout noDataView,
      @NonNull TextView textviewNoData, @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then optionally added. When attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.no_data_no_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataNoRefreshViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonNoDataCta;
      Button buttonNoDataCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      // No lookup is done for noDataView because the root fills that role. The cast runs after the
      // button check, so a missing button is reported before a wrong root type would surface as
      // ClassCastException.
      LinearLayout noDataView = (LinearLayout) rootView;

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

      // The root is cast again here for the private rootView field; both casts target the same
      // object.
      return new NoDataNoRefreshViewBinding((LinearLayout) rootView, buttonNoDataCta, noDataView,
          textviewNoData, textviewNoDataDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
