/*
 * Wraps the layout used for the assignment submission screen, which must contain a FrameLayout
 * with id contentFrame. inflate reads R.layout.activity_assignment_submission_op and forwards its
 * root to bind. bind locates the frame and builds the immutable holder, or throws naming the
 * missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityAssignmentSubmissionOpBinding implements ViewBinding {
  /**
   * The layout's top element, obtained in bind by casting to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityAssignmentSubmissionOpBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignmentSubmissionOpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignmentSubmissionOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root, which bind needs. Parent, when
    // given, sets its layout params.
    View root = inflater.inflate(R.layout.activity_assignment_submission_op, parent, false);
    // Attaching this way is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignmentSubmissionOpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup so the code after the block can report it.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Reached only when contentFrame exists; the cast still fails if the root is not a
      // LinearLayout.
      return new ActivityAssignmentSubmissionOpBinding((LinearLayout) rootView, contentFrame);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
