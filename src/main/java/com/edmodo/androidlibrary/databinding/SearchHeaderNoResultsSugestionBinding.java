/*
 * Binds the search_header_no_results_sugestion layout, the header shown when a search finds
 * nothing. Both inflate paths end in bind, which finds each required child by id and throws, naming
 * the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchHeaderNoResultsSugestionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SearchHeaderNoResultsSugestionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderNoResultsSugestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderNoResultsSugestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_header_no_results_sugestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderNoResultsSugestionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchHeaderNoResultsSugestionBinding((TextView) rootView);
  }
}
