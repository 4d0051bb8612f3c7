/*
 * Binds the event_header layout, a ConstraintLayout with a thumbnail, a circleCrop image, an
 * event-type icon container and two text fields, to typed references. inflate creates the views
 * and hands the root to bind. bind requires all five children and stops at the first one missing
 * with a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EventHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * ivEventTypeIcon is typed and looked up as a FrameLayout, not an ImageView.
   */
  @NonNull
  public final FrameLayout ivEventTypeIcon;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView tvEventTypeName;

  private EventHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivEventTypeIcon,
      @NonNull TextView textViewEventName, @NonNull TextView tvEventTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivEventTypeIcon = ivEventTypeIcon;
    this.textViewEventName = textViewEventName;
    this.tvEventTypeName = tvEventTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always gets this layout's own root; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // circleCrop and imageViewThumbnail share the ImageView type, so swapping their ids would
      // still compile; this order fixes which one is reported if both are missing.
      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivEventTypeIcon;
      FrameLayout ivEventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEventTypeIcon == null) {
        break missingId;
      }

      id = R.id.textViewEventName;
      TextView textViewEventName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEventName == null) {
        break missingId;
      }

      id = R.id.tvEventTypeName;
      TextView tvEventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTypeName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of the wrong
      // type passes every id check and then throws ClassCastException.
      return new EventHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivEventTypeIcon, textViewEventName, tvEventTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
