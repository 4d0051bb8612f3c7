/*
 * Wraps the library_new_storage_info layout, a FrameLayout root with one AppCompatTextView,
 * tv_storage. Both inflate overloads build the layout and then call bind, which checks that the
 * text view exists before returning the holder.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibraryNewStorageInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvStorage;

  private LibraryNewStorageInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvStorage) {
    this.rootView = rootView;
    this.tvStorage = tvStorage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryNewStorageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryNewStorageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the returned view is the layout root and not the parent. The parent only
    // shapes its LayoutParams, and the manual addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.library_new_storage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryNewStorageInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is only one lookup, so reaching the throw always means tv_storage was not found below
    // the root.
    missingId: {
      id = R.id.tv_storage;
      AppCompatTextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
      return new LibraryNewStorageInfoBinding((FrameLayout) rootView, tvStorage);
    }
    // The message names the id as package:id/tv_storage, taken from the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
