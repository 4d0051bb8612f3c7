/*
 * Binds the group_member_header_item layout: a RelativeLayout root holding a name text, a role
 * text and an avatar wrapped in its own TvImageViewBinding. bind resolves the avatar view and
 * hands it to TvImageViewBinding.bind. It then finds the two texts and constructs the instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupMemberHeaderItemBinding implements ViewBinding {
  /**
   * rootLayout and the public rootView field hold the same RelativeLayout, since bind passes the
   * root for both.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvRoleTypeName;

  private GroupMemberHeaderItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull RelativeLayout rootView,
      @NonNull TextView textViewName, @NonNull TextView tvRoleTypeName) {
    this.rootLayout = rootLayout;
    this.imageViewAvatar = imageViewAvatar;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.tvRoleTypeName = tvRoleTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GroupMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent then adds the root by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.group_member_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.imageViewAvatar;
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // The nested bind runs before the two text lookups, so any exception from it comes ahead of
      // a missing textViewName.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      // The trailing underscore keeps this local apart from the rootView parameter. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.tvRoleTypeName;
      TextView tvRoleTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTypeName == null) {
        break missingId;
      }

      return new GroupMemberHeaderItemBinding((RelativeLayout) rootView, binding_imageViewAvatar,
          rootView_, textViewName, tvRoleTypeName);
    }
    // Only breaks reach here; a failure inside TvImageViewBinding.bind propagates from that call
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
