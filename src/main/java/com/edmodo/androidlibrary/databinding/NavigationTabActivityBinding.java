/*
 * Wraps the navigation_tab_activity layout in one object with typed references to its tab strip,
 * view pager, toolbar controls and other required views. Callers use one of the two inflate
 * methods, both of which end in bind, or they call bind on a view tree they already have. bind
 * looks up each view by id in a fixed order. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. Every reference is final, so a
 * binding always points into the single view tree it was built from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableNormalViewPager;
import com.edmodo.ui.spinner.EdmSpinner;
import com.google.android.material.tabs.TabLayout;

public final class NavigationTabActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionCurrentDay;

  /**
   * Holds a nested binding instead of a View: bind finds the included toolbar's root by id and
   * then passes it to ToolbarWithBadgeMenuLayoutBinding.bind, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarWithBadgeMenuLayoutBinding appBarLayout;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView toolbarAddStudent;

  @NonNull
  public final ImageView toolbarCalendarAdd;

  @NonNull
  public final ImageView toolbarCalendarSettings;

  @NonNull
  public final ImageView toolbarCreateChatRoom;

  @NonNull
  public final EdmSpinner toolbarSpinner;

  @NonNull
  public final AppCompatTextView tvCustomTitle;

  @NonNull
  public final TextView tvNetworkTips;

  @NonNull
  public final FlexibleSwipeableNormalViewPager viewPager;

  /**
   * Private so that instances come only from bind, which guarantees that every argument was found
   * and is non-null.
   */
  private NavigationTabActivityBinding(@NonNull LinearLayout rootView, @NonNull Button actionCurrentDay,
      @NonNull ToolbarWithBadgeMenuLayoutBinding appBarLayout, @NonNull LinearLayout llTopBar,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView toolbarAddStudent,
      @NonNull ImageView toolbarCalendarAdd, @NonNull ImageView toolbarCalendarSettings,
      @NonNull ImageView toolbarCreateChatRoom, @NonNull EdmSpinner toolbarSpinner,
      @NonNull AppCompatTextView tvCustomTitle, @NonNull TextView tvNetworkTips,
      @NonNull FlexibleSwipeableNormalViewPager viewPager) {
    this.rootView = rootView;
    this.actionCurrentDay = actionCurrentDay;
    this.appBarLayout = appBarLayout;
    this.llTopBar = llTopBar;
    this.tabLayout = tabLayout;
    this.toolbarAddStudent = toolbarAddStudent;
    this.toolbarCalendarAdd = toolbarCalendarAdd;
    this.toolbarCalendarSettings = toolbarCalendarSettings;
    this.toolbarCreateChatRoom = toolbarCreateChatRoom;
    this.toolbarSpinner = toolbarSpinner;
    this.tvCustomTitle = tvCustomTitle;
    this.tvNetworkTips = tvNetworkTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that match it, but
    // attachToRoot is always false here; attaching is done separately below so that root stays the
    // layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.navigation_tab_activity, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each successful lookup falls through to the next one. Only a complete set reaches the
    // return; any break skips straight to the error path with id still set to the failed lookup.
    missingId: {
      id = R.id.actionCurrentDay;
      Button actionCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (actionCurrentDay == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found, before the remaining lookups,
      // so a later missing view still throws after this object has been created and then dropped.
      ToolbarWithBadgeMenuLayoutBinding binding_appBarLayout = ToolbarWithBadgeMenuLayoutBinding.bind(appBarLayout);

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarAddStudent;
      AppCompatTextView toolbarAddStudent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAddStudent == null) {
        break missingId;
      }

      id = R.id.toolbarCalendarAdd;
      ImageView toolbarCalendarAdd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCalendarAdd == null) {
        break missingId;
      }

      id = R.id.toolbarCalendarSettings;
      ImageView toolbarCalendarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCalendarSettings == null) {
        break missingId;
      }

      id = R.id.toolbarCreateChatRoom;
      ImageView toolbarCreateChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreateChatRoom == null) {
        break missingId;
      }

      id = R.id.toolbarSpinner;
      EdmSpinner toolbarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.tvCustomTitle;
      AppCompatTextView tvCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitle == null) {
        break missingId;
      }

      id = R.id.tvNetworkTips;
      TextView tvNetworkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkTips == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableNormalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new NavigationTabActivityBinding((LinearLayout) rootView, actionCurrentDay,
          binding_appBarLayout, llTopBar, tabLayout, toolbarAddStudent, toolbarCalendarAdd,
          toolbarCalendarSettings, toolbarCreateChatRoom, toolbarSpinner, tvCustomTitle,
          tvNetworkTips, viewPager);
    }
    // Turns the numeric id into a readable resource name for the message. For example, if only
    // tvNetworkTips is missing, eleven lookups succeed, id holds R.id.tvNetworkTips, and the
    // exception names an entry ending in id/tvNetworkTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
