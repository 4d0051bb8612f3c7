/*
 * Binds the timeline item detail layout, which has the same shape as the teacher assignment detail
 * one: a LinearLayout root holding an app bar, wrapped in a nested toolbar binding, and a content
 * frame. inflate inflates the tree and delegates to bind. bind checks both views by id, in that
 * order, and throws naming the first one that is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityTimelineItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSubtitleLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityTimelineItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSubtitleLayoutBinding appBarLayout,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; the attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_timeline_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is made right after the app bar is found and before the content frame
      // is checked.
      ToolbarWithSubtitleLayoutBinding binding_appBarLayout = ToolbarWithSubtitleLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Reached only when both children are present; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ActivityTimelineItemDetailBinding((LinearLayout) rootView, binding_appBarLayout,
          contentFrame);
    }
    // id holds whichever of the two lookups failed, because each break follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
