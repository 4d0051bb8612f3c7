/*
 * Binds the hashtag_stream_fragment layout. bind finds normalView and swipeRefreshLayout under the
 * FrameLayout root and stores them in final fields. Each inflate overload ends in bind, so a
 * missing child always fails with an exception naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class HashtagStreamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; only bind creates instances, once both children are found.
   */
  private HashtagStreamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagStreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagStreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root for bind instead of the parent. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hashtag_stream_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagStreamFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // id is set before each lookup so the exception names the missing view. normalView is checked
    // first and wins if both are absent.
    missingId: {
      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a FrameLayout; anything else throws
      // ClassCastException.
      return new HashtagStreamFragmentBinding((FrameLayout) rootView, normalView,
          swipeRefreshLayout);
    }
    // Reached only by a break. The resource name gives the message a readable package:type/name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
