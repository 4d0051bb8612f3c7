/*
 * Binds a layout whose root is an AppBarLayout holding a Toolbar, icon, message, notification and
 * search images, a message dot and a badge text view. Either inflate overload builds the tree and
 * calls bind. bind resolves all eight children by ID in a fixed order and throws
 * NullPointerException naming the first one missing. Here the root and the toolbar are different
 * objects: getRoot and appBarLayout return the AppBarLayout, while toolbar is a descendant found
 * by ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarWithBadgeMenuLayoutBinding implements ViewBinding {
  @NonNull

  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flToolbarMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final ImageView toolbarMessage;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View toolbarMessageDot;

  @NonNull
  public final ImageView toolbarNotification;

  @NonNull
  public final ImageView toolbarSearch;

  @NonNull
  public final TextView toolbarTextViewBadge;

  private ToolbarWithBadgeMenuLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flToolbarMessage,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarIcon, @NonNull ImageView toolbarMessage,
      @NonNull View toolbarMessageDot, @NonNull ImageView toolbarNotification,
      @NonNull ImageView toolbarSearch, @NonNull TextView toolbarTextViewBadge) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flToolbarMessage = flToolbarMessage;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarMessage = toolbarMessage;
    this.toolbarMessageDot = toolbarMessageDot;
    this.toolbarNotification = toolbarNotification;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTextViewBadge = toolbarTextViewBadge;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithBadgeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithBadgeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added by addView
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.toolbar_with_badge_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithBadgeMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not an AppBarLayout fails with
      // ClassCastException ahead of any missing-ID error.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // The resource ID here is fl_toolbar_message although the field is flToolbarMessage, so
      // searching resources for the field name will not find it.
      id = R.id.fl_toolbar_message;
      FrameLayout flToolbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The Toolbar is a child in this layout, not the root, so it must be found by ID like the
      // other views.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbarMessage;
      ImageView toolbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessage == null) {
        break missingId;
      }

      id = R.id.toolbarMessageDot;
      View toolbarMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMessageDot == null) {
        break missingId;
      }

      id = R.id.toolbarNotification;
      ImageView toolbarNotification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotification == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      ImageView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbarTextViewBadge;
      TextView toolbarTextViewBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextViewBadge == null) {
        break missingId;
      }

      return new ToolbarWithBadgeMenuLayoutBinding((AppBarLayout) rootView, appBarLayout,
          flToolbarMessage, toolbar, toolbarIcon, toolbarMessage, toolbarMessageDot,
          toolbarNotification, toolbarSearch, toolbarTextViewBadge);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its full
    // resource name; for example, if toolbarSearch is absent, the message names toolbarSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
