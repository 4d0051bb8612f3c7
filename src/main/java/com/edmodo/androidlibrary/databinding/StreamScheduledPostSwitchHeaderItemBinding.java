/*
 * Binds a LinearLayout-rooted header item pairing a SwitchCompat with a count text view. Callers
 * get an instance from inflate or bind; both end in bind, which resolves the switch first and the
 * text view second and throws on the first one missing. An instance therefore always has both
 * widgets.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/** A view binding class for the stream_scheduled_post_switch_header_item layout file. */
public final class StreamScheduledPostSwitchHeaderItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Only a reference to the widget; no listener or state is set up here, so callers wire
   * checked-state handling themselves.
   */
  @NonNull public final SwitchCompat switchScheduledPost;

  @NonNull public final TextView tvScheduledPostCount;

  private StreamScheduledPostSwitchHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchScheduledPost, @NonNull TextView tvScheduledPostCount) {
    this.rootView = rootView;
    this.switchScheduledPost = switchScheduledPost;
    this.tvScheduledPostCount = tvScheduledPostCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamScheduledPostSwitchHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamScheduledPostSwitchHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater use parent to build layout params for
    // the root; the root is attached separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.stream_scheduled_post_switch_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamScheduledPostSwitchHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchScheduledPost;
      // Example: if both views are missing, the switch lookup fails first and the message names
      // switchScheduledPost, never tvScheduledPostCount.
      SwitchCompat switchScheduledPost = ViewBindings.findChildViewById(rootView, id);
      if (switchScheduledPost == null) {
        break missingId;
      }

      id = R.id.tvScheduledPostCount;
      TextView tvScheduledPostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledPostCount == null) {
        break missingId;
      }

      return new StreamScheduledPostSwitchHeaderItemBinding((LinearLayout) rootView,
          switchScheduledPost, tvScheduledPostCount);
    }
    // Reached only through a break from the labelled block; a fully successful lookup sequence
    // returns before this.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
