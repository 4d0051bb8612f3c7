/*
 * Binds a header layout with a text view. Its llStreamPostsHeader field is not looked up by id but
 * is the root view itself, so rootView and llStreamPostsHeader refer to the same LinearLayout.
 * bind therefore has only one lookup that can fail.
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

/** A view binding class for the stream_posts_header_view layout file. */
public final class StreamPostsHeaderViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Same object as rootView; kept as its own field so callers can reach the root under this name.
   */
  @NonNull public final LinearLayout llStreamPostsHeader;

  @NonNull public final TextView tvStreamPostsHeader;

  private StreamPostsHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStreamPostsHeader, @NonNull TextView tvStreamPostsHeader) {
    this.rootView = rootView;
    this.llStreamPostsHeader = llStreamPostsHeader;
    this.tvStreamPostsHeader = tvStreamPostsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamPostsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamPostsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_posts_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamPostsHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id is assigned or searched here: the root is taken directly, so this step cannot
      // trigger the missing-id path, only a ClassCastException if the root is not a LinearLayout.
      LinearLayout llStreamPostsHeader = (LinearLayout) rootView;

      id = R.id.tvStreamPostsHeader;
      TextView tvStreamPostsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamPostsHeader == null) {
        break missingId;
      }

      return new StreamPostsHeaderViewBinding((LinearLayout) rootView, llStreamPostsHeader,
          tvStreamPostsHeader);
    }
    // id is always assigned by this point, because the only break follows the assignment of
    // R.id.tvStreamPostsHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
