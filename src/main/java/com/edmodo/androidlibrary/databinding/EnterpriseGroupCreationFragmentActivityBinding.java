/*
 * Gives typed access to the enterprise group creation activity layout: a toolbar section wrapped
 * in its own binding, a content frame, a search area with its container, search view, title and
 * divider, and a shade view, all under a CoordinatorLayout root. inflate builds the tree and
 * passes it to bind, which finds every child by id in a fixed order and returns a filled instance,
 * or throws naming the first id not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupCreationFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding for the included toolbar layout rather than its View; the toolbar's
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout contentSearch;

  @NonNull
  public final LinearLayout contentSearchContainer;

  @NonNull
  public final SearchView contentSearchView;

  /**
   * The same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final View viewBottomSheetShade;

  private EnterpriseGroupCreationFragmentActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout contentSearch, @NonNull LinearLayout contentSearchContainer,
      @NonNull SearchView contentSearchView, @NonNull CoordinatorLayout layoutRoot,
      @NonNull View lineDivider, @NonNull TextView tvSearchTitle,
      @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.contentSearch = contentSearch;
    this.contentSearchContainer = contentSearchContainer;
    this.contentSearchView = contentSearchView;
    this.layoutRoot = layoutRoot;
    this.lineDivider = lineDivider;
    this.tvSearchTitle = tvSearchTitle;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupCreationFragmentActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupCreationFragmentActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: the parent only lends layout params and the addView below
    // attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.enterprise_group_creation_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupCreationFragmentActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search so that, on any break, it names the failing lookup for the
    // message below.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's own bind, so the toolbar's children are
      // resolved before this method moves on to contentFrame.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.contentSearch;
      FrameLayout contentSearch = ViewBindings.findChildViewById(rootView, id);
      if (contentSearch == null) {
        break missingId;
      }

      id = R.id.contentSearchContainer;
      LinearLayout contentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchContainer == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      // The root itself doubles as layoutRoot; a root that is not a CoordinatorLayout throws
      // ClassCastException here, before lineDivider is searched.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.lineDivider;
      // Typed as plain View, so any view class carrying this id is accepted.
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomSheetShade;
      // Also a plain View; as the last lookup it is reported only when every earlier child was
      // found.
      View viewBottomSheetShade = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      return new EnterpriseGroupCreationFragmentActivityBinding((CoordinatorLayout) rootView,
          binding_appBarLayout, contentFrame, contentSearch, contentSearchContainer,
          contentSearchView, layoutRoot, lineDivider, tvSearchTitle, viewBottomSheetShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
