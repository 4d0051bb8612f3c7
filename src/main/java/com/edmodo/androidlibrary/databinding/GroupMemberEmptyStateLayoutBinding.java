/*
 * Binds the group_member_empty_state_layout, whose SwipeRefreshLayout root holds a group code
 * container, three texts and an included header. The header gets its own
 * GroupPendingMemberHeaderItemBinding. bind finds each child by id and passes the header view to
 * that class's bind before building the instance. inflate reaches the same result from a fresh
 * inflation.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupMemberEmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout groupCodeContainer;

  /**
   * Holds a binding object rather than a view, built in bind from the view at the
   * groupPendingMemberHeader id.
   */
  @NonNull
  public final GroupPendingMemberHeaderItemBinding groupPendingMemberHeader;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewEmptyDescription;

  @NonNull
  public final TextView textviewEmptyTitle;

  @NonNull
  public final TextView textviewNoData;

  private GroupMemberEmptyStateLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout groupCodeContainer,
      @NonNull GroupPendingMemberHeaderItemBinding groupPendingMemberHeader,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewEmptyDescription,
      @NonNull TextView textviewEmptyTitle, @NonNull TextView textviewNoData) {
    this.rootView = rootView;
    this.groupCodeContainer = groupCodeContainer;
    this.groupPendingMemberHeader = groupPendingMemberHeader;
    this.noDataView = noDataView;
    this.textviewEmptyDescription = textviewEmptyDescription;
    this.textviewEmptyTitle = textviewEmptyTitle;
    this.textviewNoData = textviewNoData;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberEmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberEmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, and true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.group_member_empty_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberEmptyStateLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.groupCodeContainer;
      ConstraintLayout groupCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeContainer == null) {
        break missingId;
      }

      id = R.id.groupPendingMemberHeader;
      // Kept as a plain View, since only the nested binding needs its type.
      View groupPendingMemberHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupPendingMemberHeader == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind throws surfaces ahead of a
      // missing textviewEmptyDescription.
      GroupPendingMemberHeaderItemBinding binding_groupPendingMemberHeader = GroupPendingMemberHeaderItemBinding.bind(groupPendingMemberHeader);

      // A root that is not a SwipeRefreshLayout throws ClassCastException here, before the three
      // text views are searched.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textviewEmptyDescription;
      TextView textviewEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDescription == null) {
        break missingId;
      }

      id = R.id.textviewEmptyTitle;
      TextView textviewEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyTitle == null) {
        break missingId;
      }

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      return new GroupMemberEmptyStateLayoutBinding((SwipeRefreshLayout) rootView,
          groupCodeContainer, binding_groupPendingMemberHeader, noDataView,
          textviewEmptyDescription, textviewEmptyTitle, textviewNoData);
    }
    // id still names the failed lookup. A failure thrown inside the nested header bind never
    // reaches this line, as it is not a break of this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
