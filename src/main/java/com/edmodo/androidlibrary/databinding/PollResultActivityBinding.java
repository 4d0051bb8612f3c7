/*
 * Binds the poll result screen: a LinearLayout root that is also exposed as layoutHeader, plus a
 * content frame found by id. bind needs only the content frame, and if it is absent bind throws,
 * naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class PollResultActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The same object as rootView and getRoot(); bind takes it from the root instead of searching.
   */
  @NonNull
  public final LinearLayout layoutHeader;

  private PollResultActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout layoutHeader) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that bind receives this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.poll_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out; the cast fails if the root is not a
      // LinearLayout.
      LinearLayout layoutHeader = (LinearLayout) rootView;

      return new PollResultActivityBinding((LinearLayout) rootView, contentFrame, layoutHeader);
    }
    // contentFrame is the only id checked, so id always equals R.id.contentFrame at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
