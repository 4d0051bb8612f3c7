/*
 * Binds the enterprise_group_invite_to_group_dialog layout to typed fields. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up seven child views by id and passes
 * them, with the root cast to LinearLayout, to the private constructor. Code that already has the
 * tree can call bind directly and reach the same lookup, so a layout lacking any id fails at bind
 * time rather than at a later field access. Apart from these final references the object keeps no
 * state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupInviteToGroupDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree; outside code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clJoinSettings;

  @NonNull
  public final ImageView ivJoinSettings;

  @NonNull
  public final TextView tvCopyJoinLink;

  @NonNull
  public final TextView tvInviteByEmailName;

  @NonNull
  public final TextView tvJoinCode;

  @NonNull
  public final TextView tvJoinSettings;

  @NonNull
  public final TextView tvJoinSettingsSelectedOption;

  private EnterpriseGroupInviteToGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clJoinSettings, @NonNull ImageView ivJoinSettings,
      @NonNull TextView tvCopyJoinLink, @NonNull TextView tvInviteByEmailName,
      @NonNull TextView tvJoinCode, @NonNull TextView tvJoinSettings,
      @NonNull TextView tvJoinSettingsSelectedOption) {
    this.rootView = rootView;
    this.clJoinSettings = clJoinSettings;
    this.ivJoinSettings = ivJoinSettings;
    this.tvCopyJoinLink = tvCopyJoinLink;
    this.tvInviteByEmailName = tvInviteByEmailName;
    this.tvJoinCode = tvJoinCode;
    this.tvJoinSettings = tvJoinSettings;
    this.tvJoinSettingsSelectedOption = tvJoinSettingsSelectedOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupInviteToGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and no attaching, so the caller must place
    // getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupInviteToGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater returns the layout's own root. Attaching
    // happens by hand below, which means attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.enterprise_group_invite_to_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupInviteToGroupDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If both ivJoinSettings and
      // tvJoinCode are absent, only ivJoinSettings is named in the exception.
      id = R.id.clJoinSettings;
      ConstraintLayout clJoinSettings = ViewBindings.findChildViewById(rootView, id);
      if (clJoinSettings == null) {
        break missingId;
      }

      id = R.id.ivJoinSettings;
      ImageView ivJoinSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinSettings == null) {
        break missingId;
      }

      id = R.id.tvCopyJoinLink;
      TextView tvCopyJoinLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyJoinLink == null) {
        break missingId;
      }

      id = R.id.tvInviteByEmailName;
      TextView tvInviteByEmailName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteByEmailName == null) {
        break missingId;
      }

      id = R.id.tvJoinCode;
      TextView tvJoinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCode == null) {
        break missingId;
      }

      id = R.id.tvJoinSettings;
      TextView tvJoinSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSettings == null) {
        break missingId;
      }

      id = R.id.tvJoinSettingsSelectedOption;
      TextView tvJoinSettingsSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSettingsSelectedOption == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new EnterpriseGroupInviteToGroupDialogBinding((LinearLayout) rootView, clJoinSettings,
          ivJoinSettings, tvCopyJoinLink, tvInviteByEmailName, tvJoinCode, tvJoinSettings,
          tvJoinSettingsSelectedOption);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
