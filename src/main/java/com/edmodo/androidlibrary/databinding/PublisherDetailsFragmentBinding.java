/*
 * Holds typed references into one inflated publisher_details_fragment tree. The FrameLayout root
 * contains a CoordinatorLayout, a CollapsingToolbarLayout, a TabLayout, a
 * FlexibleSwipeableViewPager, two LinearLayouts, a RelativeLayout, three ImageViews and four
 * TextViews, each found by id. bind checks all fourteen in a fixed order and builds the instance
 * only when every one is present; otherwise it throws, naming the first absent id. The inflate
 * overloads inflate the layout and pass the result to bind, and callers then work through getRoot
 * and the public fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class PublisherDetailsFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, not one looked up by id, so it is never among the fourteen checked
   * children.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById is generic, so each lookup in bind is cast to its field's type on
   * assignment. A view of a different class under an id throws ClassCastException there, not the
   * missing-view NullPointerException.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarHeader;

  @NonNull
  public final LinearLayout followPageButton;

  @NonNull
  public final ImageView imageviewFollowButton;

  @NonNull
  public final ImageView imageviewHeader;

  @NonNull
  public final ImageView imageviewLogo;

  /**
   * Declared and looked up as a RelativeLayout, so code using this field must treat it as a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearLayoutTopDetails;

  /**
   * A CoordinatorLayout found among the root's descendants; it is a separate view from the
   * FrameLayout rootView.
   */
  @NonNull
  public final CoordinatorLayout normalView;

  @NonNull
  public final LinearLayout sharePageButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textviewFollow;

  @NonNull
  public final TextView textviewFollowers;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewShare;

  /**
   * The view under R.id.viewPager must be a FlexibleSwipeableViewPager from
   * com.edmodo.app.widget.adapter, or the assignment in bind fails.
   */
  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private; only bind calls it, after every lookup has succeeded. Parameters follow field
   * declaration order, and many share a type, so a swapped argument would compile without error.
   */
  private PublisherDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarHeader,
      @NonNull LinearLayout followPageButton, @NonNull ImageView imageviewFollowButton,
      @NonNull ImageView imageviewHeader, @NonNull ImageView imageviewLogo,
      @NonNull RelativeLayout linearLayoutTopDetails, @NonNull CoordinatorLayout normalView,
      @NonNull LinearLayout sharePageButton, @NonNull TabLayout tabLayout,
      @NonNull TextView textviewFollow, @NonNull TextView textviewFollowers,
      @NonNull TextView textviewName, @NonNull TextView textviewShare,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.collapsingToolbarHeader = collapsingToolbarHeader;
    this.followPageButton = followPageButton;
    this.imageviewFollowButton = imageviewFollowButton;
    this.imageviewHeader = imageviewHeader;
    this.imageviewLogo = imageviewLogo;
    this.linearLayoutTopDetails = linearLayoutTopDetails;
    this.normalView = normalView;
    this.sharePageButton = sharePageButton;
    this.tabLayout = tabLayout;
    this.textviewFollow = textviewFollow;
    this.textviewFollowers = textviewFollowers;
    this.textviewName = textviewName;
    this.textviewShare = textviewShare;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only supplies layout params for the root. When
    // attachToParent is true, parent must be non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.publisher_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherDetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field declaration order and each sets id first, so a break leaves id at the
    // first missing view. For example, a layout lacking only textviewShare and viewPager fails
    // naming textviewShare, because it is checked before viewPager.
    missingId: {
      id = R.id.collapsingToolbarHeader;
      // findChildViewById searches below rootView only, so a root that itself carried this id
      // would not satisfy the lookup.
      CollapsingToolbarLayout collapsingToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarHeader == null) {
        break missingId;
      }

      id = R.id.followPageButton;
      LinearLayout followPageButton = ViewBindings.findChildViewById(rootView, id);
      if (followPageButton == null) {
        break missingId;
      }

      id = R.id.imageviewFollowButton;
      ImageView imageviewFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFollowButton == null) {
        break missingId;
      }

      id = R.id.imageviewHeader;
      ImageView imageviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageviewHeader == null) {
        break missingId;
      }

      id = R.id.imageviewLogo;
      ImageView imageviewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLogo == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopDetails;
      RelativeLayout linearLayoutTopDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopDetails == null) {
        break missingId;
      }

      id = R.id.normalView;
      // This id is searched only among descendants, so it always resolves to a child
      // CoordinatorLayout, never to the FrameLayout root.
      CoordinatorLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.sharePageButton;
      LinearLayout sharePageButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePageButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textviewFollow;
      TextView textviewFollow = ViewBindings.findChildViewById(rootView, id);
      if (textviewFollow == null) {
        break missingId;
      }

      id = R.id.textviewFollowers;
      TextView textviewFollowers = ViewBindings.findChildViewById(rootView, id);
      if (textviewFollowers == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textviewShare;
      TextView textviewShare = ViewBindings.findChildViewById(rootView, id);
      if (textviewShare == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, or it throws ClassCastException.
      return new PublisherDetailsFragmentBinding((FrameLayout) rootView, collapsingToolbarHeader,
          followPageButton, imageviewFollowButton, imageviewHeader, imageviewLogo,
          linearLayoutTopDetails, normalView, sharePageButton, tabLayout, textviewFollow,
          textviewFollowers, textviewName, textviewShare, viewPager);
    }
    // Only a break reaches here. getResourceName converts the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
