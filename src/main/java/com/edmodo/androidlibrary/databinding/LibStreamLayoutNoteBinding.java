/*
 * Binds the note stream layout. bind finds the header subtree under the LinearLayout root and
 * hands it to LibMessageHeaderBinding, so header views are reached through headerRootView. The
 * root is exposed through both getRoot and the public rootView field.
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

public final class LibStreamLayoutNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LibMessageHeaderBinding headerRootView;

  @NonNull
  public final LinearLayout rootView;

  private LibStreamLayoutNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LibMessageHeaderBinding headerRootView, @NonNull LinearLayout rootView_) {
    // Parameter and field names cross: rootView goes to rootView_ and rootView_ goes to rootView.
    // bind passes one view for both.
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
  public static LibStreamLayoutNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibStreamLayoutNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_stream_layout_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibStreamLayoutNoteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the one not found.
    int id;
    missingId: {
      id = R.id.headerRootView;
      // Found as a plain View; its type is left to the nested binding.
      View headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }
      LibMessageHeaderBinding binding_headerRootView = LibMessageHeaderBinding.bind(headerRootView);

      // Cast only after the header is found, so a missing header is reported before a
      // non-LinearLayout root would throw ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibStreamLayoutNoteBinding((LinearLayout) rootView, binding_headerRootView,
          rootView_);
    }
    // A missing header gives a message ending in id/headerRootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
