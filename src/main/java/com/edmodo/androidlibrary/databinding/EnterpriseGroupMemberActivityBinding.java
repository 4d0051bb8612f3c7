/*
 * Binds the enterprise_group_member_activity layout: a search view, a cover image, an included
 * toolbar and a pager, all under a ConstraintLayout root. inflate creates the tree and calls bind.
 * bind finds each view by id and wraps the toolbar in its own ToolbarSubTitleBinding. It then
 * passes everything to the private constructor. The first id that cannot be found ends binding
 * with a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class EnterpriseGroupMemberActivityBinding implements ViewBinding {
  /**
   * Same object as mainContainer; both refer to the tree's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final ImageView ivGroupCoverImage;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Holds a nested binding rather than a view, so toolbar contents are reached through this
   * object's own fields.
   */
  @NonNull
  public final ToolbarSubTitleBinding toolbar;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private EnterpriseGroupMemberActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull ImageView ivGroupCoverImage,
      @NonNull ConstraintLayout mainContainer, @NonNull ToolbarSubTitleBinding toolbar,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.ivGroupCoverImage = ivGroupCoverImage;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the check below does it, and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.enterprise_group_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in field order; if contentSearchView and viewPager are both missing,
      // contentSearchView is reported.
      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.ivGroupCoverImage;
      ImageView ivGroupCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupCoverImage == null) {
        break missingId;
      }

      // The root itself serves as mainContainer, so there is no lookup and no failure path for it;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // Fetched as a plain View because only its presence matters here; its typed children are
      // resolved by the nested bind on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives an existing view.
      ToolbarSubTitleBinding binding_toolbar = ToolbarSubTitleBinding.bind(toolbar);

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed once as the root and once, already cast, as mainContainer, so getRoot()
      // and mainContainer return the same object.
      return new EnterpriseGroupMemberActivityBinding((ConstraintLayout) rootView, contentSearchView,
          ivGroupCoverImage, mainContainer, binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
