/*
 * Binds the menu_search_box layout: a RelativeLayout root holding a SearchView and a cancel
 * TextView. inflate creates the tree, attaches it to a parent only on request, and hands the root
 * to bind. bind finds both views by id, stores them for callers, and throws if either is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MenuSearchBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final TextView tvCancel;

  private MenuSearchBoxBinding(@NonNull RelativeLayout rootView, @NonNull SearchView svSearch,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.svSearch = svSearch;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root joins the parent through addView just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_search_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSearchBoxBinding bind(@NonNull View rootView) {
    int id;
    // svSearch is checked first. If both views are missing, the message names svSearch, and
    // tvCancel is never searched.
    missingId: {
      id = R.id.svSearch;
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new MenuSearchBoxBinding((RelativeLayout) rootView, svSearch, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
