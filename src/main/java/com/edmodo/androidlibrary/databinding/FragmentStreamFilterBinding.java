/*
 * Binds the fragment_stream_filter layout: a LinearLayout root with an apply button, a
 * RecyclerView and a clear text view. inflate builds the layout and hands its root to bind. bind
 * finds the three views in a fixed order and returns the holder, or throws an exception naming the
 * first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentStreamFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnApplyFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvClear;

  private FragmentStreamFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnApplyFilter, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvClear) {
    this.rootView = rootView;
    this.btnApplyFilter = btnApplyFilter;
    this.recyclerView = recyclerView;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root and not parent, even when
    // parent is non-null.
    View root = inflater.inflate(R.layout.fragment_stream_filter, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamFilterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnApplyFilter;
      AppCompatButton btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Returns the RecyclerView as it was inflated; this binding sets no adapter or layout
      // manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The resource is named tv_clear but the field is tvClear, so a missing view is reported as
      // tv_clear. FragmentStreamSortBinding uses the same R.id constant, and each lookup searches
      // only under its own root.
      id = R.id.tv_clear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a LinearLayout.
      return new FragmentStreamFilterBinding((LinearLayout) rootView, btnApplyFilter, recyclerView,
          tvClear);
    }
    // Reached only by a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
