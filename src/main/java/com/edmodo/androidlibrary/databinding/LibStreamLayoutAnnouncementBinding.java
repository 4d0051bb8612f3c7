/*
 * Binds the announcement stream layout. bind finds the header subtree under the LinearLayout root
 * and wraps it in its own LibAnnouncementHeaderBinding, so callers reach header views through
 * headerRootView. The root is exposed twice, through getRoot and through the public rootView
 * field.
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

public final class LibStreamLayoutAnnouncementBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field below holds the same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LibAnnouncementHeaderBinding headerRootView;

  @NonNull
  public final LinearLayout rootView;

  private LibStreamLayoutAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull LibAnnouncementHeaderBinding headerRootView, @NonNull LinearLayout rootView_) {
    // Names cross over: the rootView parameter fills rootView_ and the rootView_ parameter fills
    // rootView. bind passes the same view for both, so the two fields match either way.
    this.rootView_ = rootView;
    this.headerRootView = headerRootView;
    this.rootView = rootView_;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LibStreamLayoutAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibStreamLayoutAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_stream_layout_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibStreamLayoutAnnouncementBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the one not found.
    int id;
    missingId: {
      id = R.id.headerRootView;
      View headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }
      // The header's own views are bound by LibAnnouncementHeaderBinding from the found subtree.
      LibAnnouncementHeaderBinding binding_headerRootView = LibAnnouncementHeaderBinding.bind(headerRootView);

      // A local alias for the root, passed as the constructor's last argument. A non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibStreamLayoutAnnouncementBinding((LinearLayout) rootView, binding_headerRootView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
