/*
 * Binds one enterprise_group_pending_member_item row under a ConstraintLayout root: approve and
 * decline image buttons, an avatar, name and description text, and a vForeground view. inflate
 * creates the row and passes it to bind; bind may also be given an existing row view. All six
 * children are required. bind throws naming the first one absent rather than returning a partial
 * holder.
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

public final class EnterpriseGroupPendingMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnApprove;

  @NonNull
  public final ImageView btnDecline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vForeground;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private EnterpriseGroupPendingMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnApprove, @NonNull ImageView btnDecline, @NonNull ImageView ivAvatar,
      @NonNull TextView tvUserDesc, @NonNull TextView tvUserName, @NonNull View vForeground) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDecline = btnDecline;
    this.ivAvatar = ivAvatar;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
    this.vForeground = vForeground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enterprise_group_pending_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If btnDecline is missing, btnApprove is found, id stays at R.id.btnDecline, and the
      // message names it. ivAvatar and the later lookups never run.
      id = R.id.btnApprove;
      ImageView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ImageView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserDesc;
      TextView tvUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vForeground;
      // vForeground is looked up last, so it is reported only when all five other views were
      // found.
      View vForeground = ViewBindings.findChildViewById(rootView, id);
      if (vForeground == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EnterpriseGroupPendingMemberItemBinding((ConstraintLayout) rootView, btnApprove,
          btnDecline, ivAvatar, tvUserDesc, tvUserName, vForeground);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
