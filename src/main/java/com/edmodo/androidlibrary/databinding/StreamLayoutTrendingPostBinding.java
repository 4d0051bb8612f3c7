/*
 * Wraps stream_layout_trending_post, a LinearLayout root holding one required LinearLayout child,
 * trendingHashtagsContainer. The inflate overloads build the view tree and call bind. bind returns
 * the binding, or throws a NullPointerException naming that id if the child is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StreamLayoutTrendingPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout, so the view under this id must be a LinearLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout trendingHashtagsContainer;

  private StreamLayoutTrendingPostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout trendingHashtagsContainer) {
    this.rootView = rootView;
    this.trendingHashtagsContainer = trendingHashtagsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutTrendingPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutTrendingPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself, not parent; the addView below
    // attaches it only when requested.
    View root = inflater.inflate(R.layout.stream_layout_trending_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutTrendingPostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.trendingHashtagsContainer;
      LinearLayout trendingHashtagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendingHashtagsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other type throws
      // ClassCastException here.
      return new StreamLayoutTrendingPostBinding((LinearLayout) rootView,
          trendingHashtagsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
