/*
 * Holds the views of the institutional_community_details_fragment layout: a FrameLayout root and
 * nine children, among them a CoordinatorLayout, a TabLayout, four TextViews and a
 * FlexibleSwipeableViewPager. inflate builds the tree and hands it to bind. bind looks up each
 * child by id in declaration order. It returns a binding only when all nine are present, and
 * otherwise throws a NullPointerException that names the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class InstitutionalCommunityDetailsFragmentBinding implements ViewBinding {
  /**
   * The root is the exact view given to bind, cast to FrameLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewHeader;

  @NonNull
  public final LinearLayout layoutCommunityContent;

  @NonNull
  public final CoordinatorLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textviewAddress;

  @NonNull
  public final TextView textviewDistrict;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewPendingTips;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null before
   * calling it.
   */
  private InstitutionalCommunityDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewHeader, @NonNull LinearLayout layoutCommunityContent,
      @NonNull CoordinatorLayout normalView, @NonNull TabLayout tabLayout,
      @NonNull TextView textviewAddress, @NonNull TextView textviewDistrict,
      @NonNull TextView textviewName, @NonNull TextView textviewPendingTips,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.imageviewHeader = imageviewHeader;
    this.layoutCommunityContent = layoutCommunityContent;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.textviewAddress = textviewAddress;
    this.textviewDistrict = textviewDistrict;
    this.textviewName = textviewName;
    this.textviewPendingTips = textviewPendingTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstitutionalCommunityDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call so the returned root is the layout's own top
   * view rather than parent. That top view is what bind expects to cast to FrameLayout.
   */
  @NonNull
  public static InstitutionalCommunityDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.institutional_community_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstitutionalCommunityDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each step sets id, looks up a view under rootView and breaks out on null. For example, if
    // the first five views are found but textviewDistrict is not, id stays R.id.textviewDistrict,
    // the views found so far are discarded, and the message names textviewDistrict.
    int id;
    missingId: {
      id = R.id.imageviewHeader;
      // The lookup result is assigned to a typed local. A view with this id of another type would
      // throw ClassCastException here instead of being reported as missing.
      ImageView imageviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageviewHeader == null) {
        break missingId;
      }

      id = R.id.layoutCommunityContent;
      LinearLayout layoutCommunityContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunityContent == null) {
        break missingId;
      }

      id = R.id.normalView;
      CoordinatorLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textviewAddress;
      TextView textviewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddress == null) {
        break missingId;
      }

      id = R.id.textviewDistrict;
      TextView textviewDistrict = ViewBindings.findChildViewById(rootView, id);
      if (textviewDistrict == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textviewPendingTips;
      TextView textviewPendingTips = ViewBindings.findChildViewById(rootView, id);
      if (textviewPendingTips == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new InstitutionalCommunityDetailsFragmentBinding((FrameLayout) rootView,
          imageviewHeader, layoutCommunityContent, normalView, tabLayout, textviewAddress,
          textviewDistrict, textviewName, textviewPendingTips, viewPager);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
