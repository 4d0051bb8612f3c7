/*
 * Binds the search_header_result_count layout, the header with the result count and the filters
 * action. Both inflate paths end in bind, which finds each required child by id and throws, naming
 * the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Gives callers the count label and the filters link as fields, resolved once in bind.
 */
public final class SearchHeaderResultCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpenFilters;

  @NonNull
  public final TextView tvResultCount;

  private SearchHeaderResultCountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOpenFilters, @NonNull TextView tvResultCount) {
    this.rootView = rootView;
    this.tvOpenFilters = tvOpenFilters;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderResultCountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a parent, so the root's layout_ attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderResultCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout's root is what gets bound; the parent, when
    // given, only shapes layout params until addView, which needs it non-null.
    View root = inflater.inflate(R.layout.search_header_result_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderResultCountBinding bind(@NonNull View rootView) {
    int id;
    // tvOpenFilters is checked before tvResultCount, so when both are missing only tvOpenFilters
    // is named; id is reassigned before each lookup for that reason.
    missingId: {
      id = R.id.tvOpenFilters;
      TextView tvOpenFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenFilters == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SearchHeaderResultCountBinding((LinearLayout) rootView, tvOpenFilters,
          tvResultCount);
    }
    // Example: a layout without tvResultCount throws with a message ending in
    // package:id/tvResultCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
