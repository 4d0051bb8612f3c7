/*
 * Binds a toolClose button and a toolTitle text view from
 * R.layout.webview_activity_header_content. Its only inflate path requires a parent: the layout is
 * inflated into that parent, and the parent itself becomes the binding's root. As a result,
 * getRoot() returns the container the caller supplied.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class WebviewActivityHeaderContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton toolClose;

  @NonNull
  public final AppCompatTextView toolTitle;

  private WebviewActivityHeaderContentBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton toolClose, @NonNull AppCompatTextView toolTitle) {
    this.rootView = rootView;
    this.toolClose = toolClose;
    this.toolTitle = toolTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // Rejects a null parent up front with a message naming it, since the inflation below needs a
      // container to attach to.
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.webview_activity_header_content, parent);
    // Binding from parent rather than from a returned view works because the two-argument inflate
    // with a non-null root has already added the views under parent.
    return bind(parent);
  }

  @NonNull
  public static WebviewActivityHeaderContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.toolClose;
      AppCompatImageButton toolClose = ViewBindings.findChildViewById(rootView, id);
      if (toolClose == null) {
        break missingId;
      }

      id = R.id.toolTitle;
      AppCompatTextView toolTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTitle == null) {
        break missingId;
      }

      // No cast is needed, because rootView is stored as a plain View. Any container holding both
      // ids is accepted.
      return new WebviewActivityHeaderContentBinding(rootView, toolClose, toolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
