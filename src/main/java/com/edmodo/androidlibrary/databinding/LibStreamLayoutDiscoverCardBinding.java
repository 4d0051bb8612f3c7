/*
 * Binds the discover-card stream layout. bind finds one FrameLayout container under the
 * LinearLayout root and stores it with the root. The root is reachable both through getRoot and
 * through the public rootView field.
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

public final class LibStreamLayoutDiscoverCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout flDiscoverCardContainer;

  @NonNull
  public final LinearLayout rootView;

  private LibStreamLayoutDiscoverCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDiscoverCardContainer, @NonNull LinearLayout rootView_) {
    // The rootView parameter fills the private rootView_ and the rootView_ parameter fills the
    // public rootView; bind gives both the same view.
    this.rootView_ = rootView;
    this.flDiscoverCardContainer = flDiscoverCardContainer;
    this.rootView = rootView_;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LibStreamLayoutDiscoverCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibStreamLayoutDiscoverCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_stream_layout_discover_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibStreamLayoutDiscoverCardBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the throw below can name the view that was not found.
    int id;
    missingId: {
      id = R.id.flDiscoverCardContainer;
      FrameLayout flDiscoverCardContainer = ViewBindings.findChildViewById(rootView, id);
      // A missing container breaks to the throw, whose message ends in id/flDiscoverCardContainer.
      if (flDiscoverCardContainer == null) {
        break missingId;
      }

      // The root itself, cast once more for the public rootView field; a non-LinearLayout root
      // throws ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibStreamLayoutDiscoverCardBinding((LinearLayout) rootView,
          flDiscoverCardContainer, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
