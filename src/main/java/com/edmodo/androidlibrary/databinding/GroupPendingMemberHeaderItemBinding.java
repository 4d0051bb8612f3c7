/*
 * Binds the group_pending_member_header_item layout, a LinearLayout root containing two
 * AppCompatTextViews. The inflate overloads create the view and pass it to bind. bind requires
 * tvInviteMembers and then tvPendingRequest, and it builds the binding only when both are found.
 * If either is absent, it throws a NullPointerException carrying the resource name of the first id
 * that failed.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupPendingMemberHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvInviteMembers;

  @NonNull
  public final AppCompatTextView tvPendingRequest;

  private GroupPendingMemberHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvInviteMembers, @NonNull AppCompatTextView tvPendingRequest) {
    this.rootView = rootView;
    this.tvInviteMembers = tvInviteMembers;
    this.tvPendingRequest = tvPendingRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPendingMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached with default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPendingMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the root is added by hand below, and that
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.group_pending_member_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPendingMemberHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.tvInviteMembers;
      AppCompatTextView tvInviteMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMembers == null) {
        break missingId;
      }

      // id is reassigned only after tvInviteMembers is found, so the id reported always matches
      // the lookup that actually failed.
      id = R.id.tvPendingRequest;
      AppCompatTextView tvPendingRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingRequest == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast requires the layout root to be a
      // LinearLayout.
      return new GroupPendingMemberHeaderItemBinding((LinearLayout) rootView, tvInviteMembers,
          tvPendingRequest);
    }
    // Example: if tvInviteMembers is missing, the block exits before tvPendingRequest is searched,
    // and the message names tvInviteMembers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
