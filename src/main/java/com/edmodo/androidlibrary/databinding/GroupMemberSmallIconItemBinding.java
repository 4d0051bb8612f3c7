/*
 * Binds the group_member_small_icon_item layout, a FrameLayout root with a single avatar
 * ImageView. Every path goes through bind. It requires ivAvatar below the root and throws, naming
 * that id, when the view is absent.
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

public final class GroupMemberSmallIconItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  private GroupMemberSmallIconItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberSmallIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberSmallIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflating: the inflater only borrows parent for layout params, and
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.group_member_small_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberSmallIconItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The single successful path; the cast requires the root to be a FrameLayout.
      return new GroupMemberSmallIconItemBinding((FrameLayout) rootView, ivAvatar);
    }
    // Only one lookup exists, so when this line runs, id is always R.id.ivAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
