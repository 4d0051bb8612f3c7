/*
 * Builds the view holder for the manual_location_fragment layout. Either inflate overload builds
 * the view tree from the layout resource and passes its root to bind. bind finds the RecyclerView
 * and SearchView children by id and stores them with the LinearLayout root in final fields. After
 * that, callers read the views from the fields and never look them up again.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ManualLocationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLocation;

  @NonNull
  public final SearchView svKeyword;

  /**
   * The constructor is private and bind is the only caller, and bind calls it only after both
   * lookups succeed, so every field is always non-null.
   */
  private ManualLocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLocation, @NonNull SearchView svKeyword) {
    this.rootView = rootView;
    this.rvLocation = rvLocation;
    this.svKeyword = svKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it. The add happens below only when asked, so a true flag with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.manual_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualLocationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so a break reports the first view that is missing. For
    // example, a layout without svKeyword leaves id at R.id.svKeyword.
    missingId: {
      id = R.id.rvLocation;
      RecyclerView rvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvLocation == null) {
        break missingId;
      }

      id = R.id.svKeyword;
      SearchView svKeyword = ViewBindings.findChildViewById(rootView, id);
      if (svKeyword == null) {
        break missingId;
      }

      return new ManualLocationFragmentBinding((LinearLayout) rootView, rvLocation, svKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
