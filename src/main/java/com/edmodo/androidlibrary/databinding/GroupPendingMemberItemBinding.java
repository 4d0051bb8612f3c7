/*
 * Wraps an inflated pending-member row and keeps typed references to its check box, avatar, status
 * toggle, approve and decline labels, name and role text, so callers don't have to look views up
 * again. Both inflate overloads lead to bind, which finds each child by ID and builds the
 * immutable holder only when all seven exist. The one-argument overload passes a null parent, so
 * the row gets no parent-derived layout params. getRoot returns the ConstraintLayout that all the
 * fields sit under.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupPendingMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatToggleButton tBtnStatus;

  @NonNull
  public final AppCompatTextView tvApprove;

  @NonNull
  public final AppCompatTextView tvDecline;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRole;

  private GroupPendingMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatToggleButton tBtnStatus, @NonNull AppCompatTextView tvApprove,
      @NonNull AppCompatTextView tvDecline, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRole) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAvatar = ivAvatar;
    this.tBtnStatus = tBtnStatus;
    this.tvApprove = tvApprove;
    this.tvDecline = tvDecline;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent still supplies
    // layout params and the row is added below; a true flag with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.group_pending_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPendingMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it on the first missing view; if
    // cbSelect and ivAvatar are found but tBtnStatus is not, the later lookups are skipped and the
    // message names tBtnStatus.
    missingId: {
      id = R.id.cbSelect;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tBtnStatus;
      AppCompatToggleButton tBtnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tBtnStatus == null) {
        break missingId;
      }

      id = R.id.tvApprove;
      AppCompatTextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      AppCompatTextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRole;
      AppCompatTextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      return new GroupPendingMemberItemBinding((ConstraintLayout) rootView, cbSelect, ivAvatar,
          tBtnStatus, tvApprove, tvDecline, tvName, tvRole);
    }
    // getResourceName turns the integer into package:id/name form, so the exception says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
