/*
 * Binds the four views of one enterprise_group_member_item row under a ConstraintLayout root: a
 * message button, an avatar and two text views. inflate produces the view and hands it to bind.
 * bind can also be called directly on an existing row view. It returns a new holder only after
 * every child is found, and otherwise throws naming the first absent id.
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
import com.edmodo.app.widget.tint.TintableImageView;

public final class EnterpriseGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageView btnMessage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  private EnterpriseGroupMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView btnMessage, @NonNull ImageView ivAvatar,
      @NonNull TextView tvUserDesc, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.ivAvatar = ivAvatar;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enterprise_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked in the order btnMessage, ivAvatar, tvUserDesc, tvUserName. If tvUserDesc is
      // absent, the first two succeed, the exception names tvUserDesc, and tvUserName is never
      // checked.
      id = R.id.btnMessage;
      TintableImageView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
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

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new EnterpriseGroupMemberItemBinding((ConstraintLayout) rootView, btnMessage, ivAvatar,
          tvUserDesc, tvUserName);
    }
    // Converts the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
