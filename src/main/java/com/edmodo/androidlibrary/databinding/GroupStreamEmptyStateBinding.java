/*
 * Binds the group_stream_empty_state layout to typed fields. Each inflate overload builds the tree
 * and hands its root to bind. bind looks up every required child by id, binds the two nested
 * header layouts through their own bind methods, and then builds the instance. A missing child
 * stops binding with an exception naming that id. The root must be a SwipeRefreshLayout, and that
 * same object is exposed both by getRoot() and as noDataView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupStreamEmptyStateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout containerGroupCode;

  /**
   * Holds the binding of a nested header layout rather than a raw view, so that layout's own
   * children are reached through it.
   */
  @NonNull
  public final StreamNewMessageHeaderItemBinding newMessageItem;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by searching among
   * the children.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  /**
   * Binding of the second nested header layout, built by that layout's own bind.
   */
  @NonNull
  public final StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator;

  @NonNull
  public final NestedScrollView scrollviewGroupPostsEmptyState;

  @NonNull
  public final TextView textviewEmptyStateHeading;

  @NonNull
  public final TextView textviewEmptyStateMessage;

  @NonNull
  public final TextView textviewGroupCode;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private GroupStreamEmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout containerGroupCode,
      @NonNull StreamNewMessageHeaderItemBinding newMessageItem,
      @NonNull SwipeRefreshLayout noDataView,
      @NonNull StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator,
      @NonNull NestedScrollView scrollviewGroupPostsEmptyState,
      @NonNull TextView textviewEmptyStateHeading, @NonNull TextView textviewEmptyStateMessage,
      @NonNull TextView textviewGroupCode) {
    this.rootView = rootView;
    this.containerGroupCode = containerGroupCode;
    this.newMessageItem = newMessageItem;
    this.noDataView = noDataView;
    this.pendingPostsIndicator = pendingPostsIndicator;
    this.scrollviewGroupPostsEmptyState = scrollviewGroupPostsEmptyState;
    this.textviewEmptyStateHeading = textviewEmptyStateHeading;
    this.textviewEmptyStateMessage = textviewEmptyStateMessage;
    this.textviewGroupCode = textviewGroupCode;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root rather than the parent. Any
    // attaching is then done by hand below, and the parent's layout params still apply.
    View root = inflater.inflate(R.layout.group_stream_empty_state, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupStreamEmptyStateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that failed. For example, a
    // missing textviewEmptyStateHeading ends with "Missing required view with ID:
    // <package>:id/textviewEmptyStateHeading".
    missingId: {
      id = R.id.containerGroupCode;
      LinearLayout containerGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (containerGroupCode == null) {
        break missingId;
      }

      id = R.id.newMessageItem;
      View newMessageItem = ViewBindings.findChildViewById(rootView, id);
      if (newMessageItem == null) {
        break missingId;
      }
      // The nested bind checks that header's own children and throws by itself if one of them is
      // missing.
      StreamNewMessageHeaderItemBinding binding_newMessageItem = StreamNewMessageHeaderItemBinding.bind(newMessageItem);

      // The root is not one of its own children, so it is cast directly. A root of any other type
      // throws ClassCastException here.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.pendingPostsIndicator;
      View pendingPostsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pendingPostsIndicator == null) {
        break missingId;
      }
      StreamPendingPostIndicatorHeaderItemBinding binding_pendingPostsIndicator = StreamPendingPostIndicatorHeaderItemBinding.bind(pendingPostsIndicator);

      id = R.id.scrollviewGroupPostsEmptyState;
      NestedScrollView scrollviewGroupPostsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewGroupPostsEmptyState == null) {
        break missingId;
      }

      id = R.id.textviewEmptyStateHeading;
      TextView textviewEmptyStateHeading = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyStateHeading == null) {
        break missingId;
      }

      id = R.id.textviewEmptyStateMessage;
      TextView textviewEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyStateMessage == null) {
        break missingId;
      }

      id = R.id.textviewGroupCode;
      TextView textviewGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewGroupCode == null) {
        break missingId;
      }

      return new GroupStreamEmptyStateBinding((SwipeRefreshLayout) rootView, containerGroupCode,
          binding_newMessageItem, noDataView, binding_pendingPostsIndicator,
          scrollviewGroupPostsEmptyState, textviewEmptyStateHeading, textviewEmptyStateMessage,
          textviewGroupCode);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
