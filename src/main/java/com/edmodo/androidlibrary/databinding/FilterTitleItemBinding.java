/*
 * Binds the filter_title_item layout, whose root is itself the section-header TextView, so bind
 * does no child lookups and only casts the root.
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

public final class FilterTitleItemBinding implements ViewBinding {
  /**
   * Always the same object as textViewSectionHeader.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewSectionHeader;

  private FilterTitleItemBinding(@NonNull TextView rootView,
      @NonNull TextView textViewSectionHeader) {
    this.rootView = rootView;
    this.textViewSectionHeader = textViewSectionHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTitleItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below without error and yield a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header is the root itself, so both fields hold the same TextView; a root of any other
    // type throws ClassCastException.
    TextView textViewSectionHeader = (TextView) rootView;

    return new FilterTitleItemBinding((TextView) rootView, textViewSectionHeader);
  }
}
