/*
 * Gives typed access to the one EdmImagePreviewView in the photo_detail_fragment layout, under a
 * LinearLayout root. Both inflate overloads pass through bind, which refuses to build the holder
 * if that view is absent.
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
import com.edmodo.library.ui.preview.image.EdmImagePreviewView;

public final class PhotoDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmImagePreviewView viewImagePreview;

  private PhotoDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EdmImagePreviewView viewImagePreview) {
    this.rootView = rootView;
    this.viewImagePreview = viewImagePreview;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The view is added by addView below,
    // not by the inflater.
    View root = inflater.inflate(R.layout.photo_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
    missingId: {
      id = R.id.viewImagePreview;
      EdmImagePreviewView viewImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePreview == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException for any other root type.
      return new PhotoDetailFragmentBinding((LinearLayout) rootView, viewImagePreview);
    }
    // With a single lookup, this always names viewImagePreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
