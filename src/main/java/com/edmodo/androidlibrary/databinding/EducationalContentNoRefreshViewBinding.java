/*
 * Gives typed access to the views of the educational content no-refresh layout. inflate builds the
 * tree from that layout and passes its root to bind, which finds each required child by id and
 * returns a fully filled instance, or throws naming the first id not found. Fields are final and
 * set only by the private constructor, so every instance comes through bind.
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

public final class EducationalContentNoRefreshViewBinding implements ViewBinding {
  /**
   * The same object as noDataView; kept apart so getRoot can return it typed as the ViewBinding
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  @NonNull
  public final LinearLayout noDataCheckedContainer;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  private EducationalContentNoRefreshViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull LinearLayout noDataCheckedContainer,
      @NonNull LinearLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView textviewNoDataDescription) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.noDataCheckedContainer = noDataCheckedContainer;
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
  public static EducationalContentNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationalContentNoRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is
    // always false here and done below instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.educational_content_no_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationalContentNoRefreshViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // set to the first child not found, e.g. textviewNoData when the button and container exist.
    missingId: {
      id = R.id.buttonNoDataCta;
      Button buttonNoDataCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      id = R.id.noDataCheckedContainer;
      LinearLayout noDataCheckedContainer = ViewBindings.findChildViewById(rootView, id);
      if (noDataCheckedContainer == null) {
        break missingId;
      }

      // The root itself is noDataView and is not searched for; a root that is not a LinearLayout
      // throws ClassCastException here.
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

      return new EducationalContentNoRefreshViewBinding((LinearLayout) rootView, buttonNoDataCta,
          noDataCheckedContainer, noDataView, textviewNoData, textviewNoDataDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
