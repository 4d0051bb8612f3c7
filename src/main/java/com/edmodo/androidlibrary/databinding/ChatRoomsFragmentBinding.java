/*
 * Binds the chat rooms screen: a FrameLayout root holding a SwipeRefreshLayout and a RecyclerView.
 * inflate creates the tree and hands it to bind, which resolves both ids and throws naming the
 * first one absent, so both fields are non-null in any instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ChatRoomsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChatRoomsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach; the returned root is detached and its layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the parent's layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_rooms_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // normalView is checked before recyclerView, so when both are absent the exception names
      // normalView.
      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens last, so a non-FrameLayout root throws ClassCastException only once
      // both children were found.
      return new ChatRoomsFragmentBinding((FrameLayout) rootView, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
