/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent and exposes the
 * RecyclerView found there. Unlike layouts with their own single root, the parent itself becomes
 * the binding's root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/** A view binding class for the stream_list_view layout file. */
public final class StreamListViewBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final RecyclerView recyclerView;

  private StreamListViewBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because inflate adds the layout's views to it and bind then searches it;
    // a null parent is rejected up front with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this two-argument inflate call adds the inflated views to parent, so no
    // manual addView is needed.
    inflater.inflate(R.layout.stream_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StreamListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any view type that contains the
      // RecyclerView is accepted.
      return new StreamListViewBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
