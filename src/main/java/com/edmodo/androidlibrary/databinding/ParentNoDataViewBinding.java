/*
 * Gives typed access to the parent_no_data_view layout, whose LinearLayout root is also exposed as
 * noDataView. bind searches below the root for the button and two text views. It builds the holder
 * only if all three exist and throws on the first absent one.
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

public final class ParentNoDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  /**
   * Refers to the same object as rootView, so setting its visibility or layout affects the whole
   * layout.
   */
  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private ParentNoDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull LinearLayout noDataView,
      @NonNull TextView textviewNoData, @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params during inflation. When attachToParent is true,
    // it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.parent_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentNoDataViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
    missingId: {
      id = R.id.buttonNoDataCta;
      Button buttonNoDataCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      // The root itself serves as noDataView, so it is cast rather than looked up, and id is not
      // updated. A wrong root type fails here with ClassCastException, not with the missing-view
      // message.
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

      return new ParentNoDataViewBinding((LinearLayout) rootView, buttonNoDataCta, noDataView,
          textviewNoData, textviewNoDataDescription);
    }
    // If textviewNoData is found but textviewNoDataDescription is not, id holds
    // R.id.textviewNoDataDescription and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
