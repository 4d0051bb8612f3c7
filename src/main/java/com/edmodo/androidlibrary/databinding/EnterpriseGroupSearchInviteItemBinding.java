/*
 * Holds typed references to the views of the enterprise_group_search_invite_item layout so callers
 * avoid repeated id lookups. Both inflate overloads lead to bind. bind checks each required child
 * in a fixed order and either builds an instance or throws, naming the first absent id. The root
 * ConstraintLayout also serves as bottomSheet, so those two fields always refer to the same view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchInviteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvUserName;

  private EnterpriseGroupSearchInviteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull ImageView ivAvatar,
      @NonNull TextView tvLocation, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.ivAvatar = ivAvatar;
    this.tvLocation = tvLocation;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so bind always receives
    // this layout's own root rather than the parent; a given parent still supplies layout params.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.enterprise_group_search_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // bottomSheet is the root itself, cast rather than looked up; a root that is not a
      // ConstraintLayout throws ClassCastException before any id check.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new EnterpriseGroupSearchInviteItemBinding((ConstraintLayout) rootView, bottomSheet,
          ivAvatar, tvLocation, tvUserName);
    }
    // Example: if tvLocation is absent, id still holds R.id.tvLocation here, so the message ends
    // with a name of the form package:id/tvLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
