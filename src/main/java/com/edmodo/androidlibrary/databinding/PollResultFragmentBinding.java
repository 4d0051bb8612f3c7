/*
 * Gives typed, non-null access to the views of the poll_result_fragment layout, whose root is a
 * FrameLayout. A caller either inflates the layout through an inflate overload or hands an already
 * inflated root to bind. Both paths end in bind, which looks up each required child by ID and
 * either returns a fully populated instance or throws. Once built, the instance never changes:
 * every field is final and points into the tree returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public final class PollResultFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The same object is also published as
   * layoutPollResultRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View containerMask;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPollResultContainer;

  @NonNull
  public final FrameLayout layoutPollResultRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvVotesCount;

  @NonNull
  public final View viewDragSign;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Stores the views exactly as bind found them. Nothing is checked again here.
   */
  private PollResultFragmentBinding(@NonNull FrameLayout rootView, @NonNull View containerMask,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPollResultContainer,
      @NonNull FrameLayout layoutPollResultRoot, @NonNull TabLayout tabLayout,
      @NonNull TextView tvVotesCount, @NonNull View viewDragSign,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.containerMask = containerMask;
    this.layoutHeader = layoutHeader;
    this.layoutPollResultContainer = layoutPollResultContainer;
    this.layoutPollResultRoot = layoutPollResultRoot;
    this.tabLayout = tabLayout;
    this.tvVotesCount = tvVotesCount;
    this.viewDragSign = viewDragSign;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches the root. A given parent only supplies layout params, and
    // the explicit addView below does the attaching. If attachToParent is true and parent is null,
    // that addView call throws.
    View root = inflater.inflate(R.layout.poll_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Each step sets id before it searches, so after a break id still holds the view that was not
    // found. If both layoutHeader and viewPager are absent, the search stops at layoutHeader and
    // only that one is named.
    missingId: {
      id = R.id.containerMask;
      View containerMask = ViewBindings.findChildViewById(rootView, id);
      if (containerMask == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPollResultContainer;
      LinearLayout layoutPollResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPollResultContainer == null) {
        break missingId;
      }

      // This view is not looked up: it is the root itself, so layoutPollResultRoot and getRoot
      // return the same object. The cast runs after only three lookups, so a root of the wrong
      // type throws here before the remaining views are checked.
      FrameLayout layoutPollResultRoot = (FrameLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvVotesCount;
      TextView tvVotesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVotesCount == null) {
        break missingId;
      }

      id = R.id.viewDragSign;
      View viewDragSign = ViewBindings.findChildViewById(rootView, id);
      if (viewDragSign == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PollResultFragmentBinding((FrameLayout) rootView, containerMask, layoutHeader,
          layoutPollResultContainer, layoutPollResultRoot, tabLayout, tvVotesCount, viewDragSign,
          viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
