/*
 * Holds typed references into one inflated profile_section_badge_grid_item tree: a FrameLayout
 * root and two ImageViews found by id. The inflate overloads create the tree and route it through
 * bind, which returns an instance only after both images are found. Callers then use getRoot for
 * the tree and the two fields for the images.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ProfileSectionBadgeGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewBadge;

  @NonNull
  public final ImageView imageviewBadgeOverlay;

  private ProfileSectionBadgeGridItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewBadge, @NonNull ImageView imageviewBadgeOverlay) {
    this.rootView = rootView;
    this.imageviewBadge = imageviewBadge;
    this.imageviewBadgeOverlay = imageviewBadgeOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionBadgeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSectionBadgeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_section_badge_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSectionBadgeGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The two lookups run in this order, and the first null breaks out with id still set to that
    // view. So a layout lacking both images reports imageviewBadge.
    missingId: {
      id = R.id.imageviewBadge;
      ImageView imageviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageviewBadge == null) {
        break missingId;
      }

      id = R.id.imageviewBadgeOverlay;
      ImageView imageviewBadgeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageviewBadgeOverlay == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ProfileSectionBadgeGridItemBinding((FrameLayout) rootView, imageviewBadge,
          imageviewBadgeOverlay);
    }
    // Only a break reaches here. The message carries the resource name of the missing id, not its
    // int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
