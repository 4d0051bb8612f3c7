/*
 * Binds the activity_gif_selector layout. inflate creates the LinearLayout root, and bind looks up
 * the two required child views under it, throwing a NullPointerException that names the first
 * missing id. The header field is not looked up at all: it is the root itself.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityGifSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageButton ivIndicator;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Stores references only; bind has already made sure none is null.
   */
  private ActivityGifSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageButton ivIndicator,
      @NonNull LinearLayout layoutHeader) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.ivIndicator = ivIndicator;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGifSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent only supplies layout params at inflation. With attachToParent true it must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityGifSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gif_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGifSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds the id of the view being searched, so breaking out leaves the missing one for the
    // message below.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      ImageButton ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The root doubles as the header, so layoutHeader and getRoot() return the same object. A
      // root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout layoutHeader = (LinearLayout) rootView;

      return new ActivityGifSelectorBinding((LinearLayout) rootView, contentFrame, ivIndicator,
          layoutHeader);
    }
    // Only reached after a break; the resource name makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
