/*
 * Binds a SwipeRefreshLayout-rooted empty-state layout that contains two included sub-layouts and
 * a ScrollView. bind finds each included layout's root by ID and wraps it with that layout's own
 * binding, so callers reach nested views through hashtagDetailCardItem and newMessageItem. The
 * root is exposed both by getRoot and as noDataView, which are the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TopicStreamEmptyStateBinding implements ViewBinding {
  @NonNull

  private final SwipeRefreshLayout rootView;

  /**
   * Holds the binding of an included layout rather than a view; the card's children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final HashtagDetailCardBinding hashtagDetailCardItem;

  @NonNull
  public final StreamNewMessageHeaderItemBinding newMessageItem;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final ScrollView scrollviewGroupPostsEmptyState;

  private TopicStreamEmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull HashtagDetailCardBinding hashtagDetailCardItem,
      @NonNull StreamNewMessageHeaderItemBinding newMessageItem,
      @NonNull SwipeRefreshLayout noDataView, @NonNull ScrollView scrollviewGroupPostsEmptyState) {
    this.rootView = rootView;
    this.hashtagDetailCardItem = hashtagDetailCardItem;
    this.newMessageItem = newMessageItem;
    this.noDataView = noDataView;
    this.scrollviewGroupPostsEmptyState = scrollviewGroupPostsEmptyState;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_stream_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicStreamEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hashtagDetailCardItem;
      // The included layout's root is found by the include's ID and then handed to the nested
      // bind. That nested bind can throw its own NullPointerException for IDs missing inside the
      // card, before any later check here runs.
      View hashtagDetailCardItem = ViewBindings.findChildViewById(rootView, id);
      if (hashtagDetailCardItem == null) {
        break missingId;
      }
      HashtagDetailCardBinding binding_hashtagDetailCardItem = HashtagDetailCardBinding.bind(hashtagDetailCardItem);

      id = R.id.newMessageItem;
      View newMessageItem = ViewBindings.findChildViewById(rootView, id);
      if (newMessageItem == null) {
        break missingId;
      }
      StreamNewMessageHeaderItemBinding binding_newMessageItem = StreamNewMessageHeaderItemBinding.bind(newMessageItem);

      // No lookup is needed because the root itself is the refresh layout. A root of any other
      // class fails this cast with ClassCastException, but only after both nested binds have
      // already run.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.scrollviewGroupPostsEmptyState;
      ScrollView scrollviewGroupPostsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewGroupPostsEmptyState == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, through noDataView, as the
      // same object.
      return new TopicStreamEmptyStateBinding((SwipeRefreshLayout) rootView,
          binding_hashtagDetailCardItem, binding_newMessageItem, noDataView,
          scrollviewGroupPostsEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
