/*
 * Binds an AppBarLayout-rooted layout holding a Toolbar, a SearchView, an EdmSpinner, a cancel
 * text view and a custom title text view. The inflate overloads create the tree from
 * toolbar_with_spinner_layout and pass it to bind. bind finds each child by ID in order and throws
 * a NullPointerException naming the first absent one. getRoot and appBarLayout both return the
 * root AppBarLayout, while toolbar is a separate descendant.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.spinner.EdmSpinner;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarWithSpinnerLayoutBinding implements ViewBinding {
  @NonNull

  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is the appcompat SearchView. The generic lookup result is only cast when it is assigned,
   * so a view of another class with this ID fails there with ClassCastException.
   */
  @NonNull
  public final SearchView toolbarSearch;

  @NonNull
  public final EdmSpinner toolbarSpinner;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCustomTitle;

  private ToolbarWithSpinnerLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull SearchView toolbarSearch, @NonNull EdmSpinner toolbarSpinner,
      @NonNull TextView tvCancel, @NonNull AppCompatTextView tvCustomTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSpinner = toolbarSpinner;
    this.tvCancel = tvCancel;
    this.tvCustomTitle = tvCustomTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView
    // when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_with_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithSpinnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not an AppBarLayout fails with
      // ClassCastException before any child is checked.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      SearchView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // Setting id before each search is what lets the code after the block name the failed view.
      // Skipping one assignment would make a missing spinner be reported under the previous ID,
      // toolbarSearch.
      id = R.id.toolbarSpinner;
      EdmSpinner toolbarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCustomTitle;
      AppCompatTextView tvCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitle == null) {
        break missingId;
      }

      return new ToolbarWithSpinnerLayoutBinding((AppBarLayout) rootView, appBarLayout, toolbar,
          toolbarSearch, toolbarSpinner, tvCancel, tvCustomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
