/*
 * Binds the assignment comments tab layout: a toolbar section that is itself wrapped in
 * ToolbarWithSubtitleLayoutBinding, and a contentFrame FrameLayout. inflate builds
 * R.layout.activity_assignment_comments_tab and passes the root to bind. bind finds the
 * appBarLayout view, wraps it in a nested binding, then finds contentFrame, and stores both in an
 * immutable holder.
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

public final class ActivityAssignmentCommentsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own children are reached through
   * this object.
   */
  @NonNull
  public final ToolbarWithSubtitleLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityAssignmentCommentsTabBinding(@NonNull LinearLayout rootView,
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
  public static ActivityAssignmentCommentsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignmentCommentsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_assignment_comments_tab, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignmentCommentsTabBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the message after a break names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested bind runs on the found child before contentFrame is searched for. Any failure
      // inside that call surfaces from there, not from the break below.
      ToolbarWithSubtitleLayoutBinding binding_appBarLayout = ToolbarWithSubtitleLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ActivityAssignmentCommentsTabBinding((LinearLayout) rootView, binding_appBarLayout,
          contentFrame);
    }
    // Reports whichever of appBarLayout or contentFrame was not found, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
