/*
 * Maps the enterprise_group_join_settings_dialog layout onto four typed fields: one ImageView and
 * three TextViews. inflate creates the tree and passes it to bind. bind checks each id in turn and
 * builds the binding only when all four are present. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupJoinSettingsDialogBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJoinSettingsBack;

  @NonNull
  public final TextView tvAllowOutsideJoin;

  @NonNull
  public final TextView tvAutoApproved;

  @NonNull
  public final TextView tvRequireApproved;

  private EnterpriseGroupJoinSettingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivJoinSettingsBack, @NonNull TextView tvAllowOutsideJoin,
      @NonNull TextView tvAutoApproved, @NonNull TextView tvRequireApproved) {
    this.rootView = rootView;
    this.ivJoinSettingsBack = ivJoinSettingsBack;
    this.tvAllowOutsideJoin = tvAllowOutsideJoin;
    this.tvAutoApproved = tvAutoApproved;
    this.tvRequireApproved = tvRequireApproved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupJoinSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing is attached and the caller owns placement of getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupJoinSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.enterprise_group_join_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupJoinSettingsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With four lookups, a layout that lacks tvAutoApproved and tvRequireApproved fails on
      // tvAutoApproved, since it is checked first.
      id = R.id.ivJoinSettingsBack;
      ImageView ivJoinSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinSettingsBack == null) {
        break missingId;
      }

      id = R.id.tvAllowOutsideJoin;
      TextView tvAllowOutsideJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowOutsideJoin == null) {
        break missingId;
      }

      id = R.id.tvAutoApproved;
      TextView tvAutoApproved = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoApproved == null) {
        break missingId;
      }

      id = R.id.tvRequireApproved;
      TextView tvRequireApproved = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireApproved == null) {
        break missingId;
      }

      // Each argument was already checked for null above; only the root cast can still fail, if
      // the root is not a LinearLayout.
      return new EnterpriseGroupJoinSettingsDialogBinding((LinearLayout) rootView,
          ivJoinSettingsBack, tvAllowOutsideJoin, tvAutoApproved, tvRequireApproved);
    }
    // id names the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
