/*
 * Binds a LinearLayout-rooted header item with a single text view for pending posts. inflate
 * builds the view tree and delegates to bind, which requires that text view and otherwise fails
 * with a message naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/** A view binding class for the stream_pending_post_indicator_header_item layout file. */
public final class StreamPendingPostIndicatorHeaderItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Non-null in every constructed instance, because bind never reaches the constructor if the
   * lookup fails.
   */
  @NonNull public final TextView tvPendingPost;

  private StreamPendingPostIndicatorHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPendingPost) {
    this.rootView = rootView;
    this.tvPendingPost = tvPendingPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamPendingPostIndicatorHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamPendingPostIndicatorHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_pending_post_indicator_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamPendingPostIndicatorHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPendingPost;
      TextView tvPendingPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingPost == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new StreamPendingPostIndicatorHeaderItemBinding((LinearLayout) rootView,
          tvPendingPost);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
