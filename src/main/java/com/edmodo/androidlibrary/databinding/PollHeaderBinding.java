/*
 * Binds the poll header layout, rooted in a ConstraintLayout, exposing a thumbnail image, a frame
 * layout, the poll name, a non-anonymous label and a type name as final fields. inflate builds the
 * tree and hands it to bind. bind finds the five children in declaration order, returning a full
 * binding or throwing on the first one that is absent. getRoot gives back the ConstraintLayout
 * that bind received.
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

public final class PollHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * Held as a FrameLayout, so the view under this id must be a FrameLayout or subclass, since bind
   * assigns the lookup result to that type.
   */
  @NonNull
  public final FrameLayout ivPollTypeIcon;

  @NonNull
  public final TextView textViewPollName;

  @NonNull
  public final TextView tvNonAnonymous;

  @NonNull
  public final TextView tvPollTypeName;

  private PollHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivPollTypeIcon,
      @NonNull TextView textViewPollName, @NonNull TextView tvNonAnonymous,
      @NonNull TextView tvPollTypeName) {
    this.rootView = rootView;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivPollTypeIcon = ivPollTypeIcon;
    this.textViewPollName = textViewPollName;
    this.tvNonAnonymous = tvNonAnonymous;
    this.tvPollTypeName = tvPollTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; keeping attach false means the returned
    // view is the header root that bind expects.
    View root = inflater.inflate(R.layout.poll_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivPollTypeIcon;
      FrameLayout ivPollTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPollTypeIcon == null) {
        break missingId;
      }

      id = R.id.textViewPollName;
      TextView textViewPollName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPollName == null) {
        break missingId;
      }

      id = R.id.tvNonAnonymous;
      TextView tvNonAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (tvNonAnonymous == null) {
        break missingId;
      }

      id = R.id.tvPollTypeName;
      TextView tvPollTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPollTypeName == null) {
        break missingId;
      }

      // Every lookup passed; the root is cast to ConstraintLayout, matching the type that getRoot
      // returns.
      return new PollHeaderBinding((ConstraintLayout) rootView, imageViewThumbnail, ivPollTypeIcon,
          textViewPollName, tvNonAnonymous, tvPollTypeName);
    }
    // Example: with imageViewThumbnail and ivPollTypeIcon found but textViewPollName absent, id is
    // R.id.textViewPollName, so the exception names it and the remaining two ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
