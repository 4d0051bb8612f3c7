/*
 * Holds the views of the image_preview_activity layout: its LinearLayout root and one
 * EdmImagePreviewView child. Both inflate overloads build the view tree and pass it to bind. bind
 * finds the child, checks that it exists and stores both references in final fields.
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

public final class ImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmImagePreviewView viewImagePreview;

  private ImagePreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EdmImagePreviewView viewImagePreview) {
    this.rootView = rootView;
    this.viewImagePreview = viewImagePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent's layout params are applied without adding the
   * view, then adds it only when asked. This means parent must be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block past the constructor to the shared throw
    // below, with id still naming the view that was not found.
    missingId: {
      id = R.id.viewImagePreview;
      EdmImagePreviewView viewImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a LinearLayout.
      return new ImagePreviewActivityBinding((LinearLayout) rootView, viewImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
