/*
 * Binds the message_detail_fragment layout, whose root is a FrameLayout, to typed fields for a
 * comment composer, a LinearLayout, a RecyclerView and a SwipeRefreshLayout. inflate builds the
 * view tree and passes its root to bind. bind can also be called directly on a root inflated
 * elsewhere. All four children are required, so bind either returns an instance with every field
 * set or throws an exception naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CommentComposeView;

public final class MessageDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommentComposeView addCommentView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MessageDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CommentComposeView addCommentView, @NonNull LinearLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addCommentView = addCommentView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to addView so that bind receives
    // the inflated root, not the parent that LayoutInflater would return with attachToRoot set.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null skips the rest and leaves its id in id for the
    // error below.
    missingId: {
      id = R.id.addCommentView;
      CommentComposeView addCommentView = ViewBindings.findChildViewById(rootView, id);
      if (addCommentView == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root throws ClassCastException
      // instead of the missing-id error.
      return new MessageDetailFragmentBinding((FrameLayout) rootView, addCommentView, normalView,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
