/*
 * Gives typed access to fragment_timeline_assignment_detail, whose FrameLayout root must contain
 * one TextView. The one-argument inflate delegates to the three-argument one, which inflates the
 * layout, optionally attaches it and passes the root to bind. bind either returns the holder or
 * throws an exception naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentTimelineAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewAssignmentCta;

  private FragmentTimelineAssignmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textViewAssignmentCta) {
    this.rootView = rootView;
    this.textViewAssignmentCta = textViewAssignmentCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineAssignmentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineAssignmentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timeline_assignment_detail, parent, false);
    // A parent must be given when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineAssignmentDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Assigning id before the lookup is what lets the code after the block report which view was
      // missing.
      id = R.id.textViewAssignmentCta;
      TextView textViewAssignmentCta = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssignmentCta == null) {
        break missingId;
      }

      return new FragmentTimelineAssignmentDetailBinding((FrameLayout) rootView,
          textViewAssignmentCta);
    }
    // getResourceName yields the package:type/entry form, so the message carries the full resource
    // name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
