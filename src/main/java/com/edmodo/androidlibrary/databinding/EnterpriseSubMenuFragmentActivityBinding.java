/*
 * Binds the enterprise_sub_menu_fragment_activity layout, a ConstraintLayout root holding two
 * content frames, a group cover image, a floating action menu and an included toolbar. inflate
 * produces the tree, and bind resolves the children in a fixed order. bind wraps the toolbar
 * include in ToolbarSubTitleBinding, so callers reach its views through the toolbar field. The
 * root is exposed twice, through getRoot and mainContainer. A missing child aborts with a
 * NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionMenu;

public final class EnterpriseSubMenuFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final ImageView ivGroupCoverImage;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ToolbarSubTitleBinding toolbar;

  private EnterpriseSubMenuFragmentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull ImageView ivGroupCoverImage, @NonNull ConstraintLayout mainContainer,
      @NonNull FrameLayout mainContent, @NonNull ToolbarSubTitleBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.floatingActionMenu = floatingActionMenu;
    this.ivGroupCoverImage = ivGroupCoverImage;
    this.mainContainer = mainContainer;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseSubMenuFragmentActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseSubMenuFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false; the
    // optional attach happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.enterprise_sub_menu_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseSubMenuFragmentActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.ivGroupCoverImage;
      ImageView ivGroupCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupCoverImage == null) {
        break missingId;
      }

      // mainContainer is the root itself, so it skips the id check; a root that is not a
      // ConstraintLayout throws ClassCastException here, after three children were already found.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked last and wrapped immediately; any exception from
      // ToolbarSubTitleBinding.bind propagates out of this method unchanged.
      ToolbarSubTitleBinding binding_toolbar = ToolbarSubTitleBinding.bind(toolbar);

      // contentFrame and mainContent are both FrameLayouts, so swapping them here would still
      // compile; keep the argument order matched to the constructor.
      return new EnterpriseSubMenuFragmentActivityBinding((ConstraintLayout) rootView, contentFrame,
          floatingActionMenu, ivGroupCoverImage, mainContainer, mainContent, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
