/*
 * Binds the lib_stream_layout_publisher_link layout, the stream card of a publisher link: the
 * message header; the link card is added below it in code. Both inflate paths end in bind, which
 * finds each required child by id and throws, naming the id, when one is missing.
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

public final class LibStreamLayoutPublisherLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LibMessageHeaderBinding headerRootView;

  @NonNull
  public final LinearLayout rootView;

  private LibStreamLayoutPublisherLinkBinding(@NonNull LinearLayout root,
      @NonNull LibMessageHeaderBinding headerRootView, @NonNull LinearLayout rootView) {
    this.root = root;
    this.headerRootView = headerRootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LibStreamLayoutPublisherLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibStreamLayoutPublisherLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_stream_layout_publisher_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibStreamLayoutPublisherLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerRootView;
      View headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }
      LibMessageHeaderBinding binding_headerRootView = LibMessageHeaderBinding.bind(headerRootView);

      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibStreamLayoutPublisherLinkBinding((LinearLayout) rootView,
          binding_headerRootView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
