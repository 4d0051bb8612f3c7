/*
 * Binds the assignment_submission_sequence_item layout, a FrameLayout holding an order number, an
 * arrow image and a divider line, to typed fields. The root doubles as flOrderContainer, and the
 * divider child is wrapped in a DividerLineViewGrayBinding rather than exposed as a raw view. bind
 * resolves each child in turn and throws on the first missing one; inflate just feeds its new tree
 * to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AssignmentSubmissionSequenceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind casts the root instead of searching for it.
   */
  @NonNull
  public final FrameLayout flOrderContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvOrder;

  /**
   * Nested binding for the divider; callers reach its views through DividerLineViewGrayBinding's
   * fields.
   */
  @NonNull
  public final DividerLineViewGrayBinding vLine;

  private AssignmentSubmissionSequenceItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOrderContainer, @NonNull ImageView ivArrow,
      @NonNull TextView tvOrder, @NonNull DividerLineViewGrayBinding vLine) {
    this.rootView = rootView;
    this.flOrderContainer = flOrderContainer;
    this.ivArrow = ivArrow;
    this.tvOrder = tvOrder;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentSubmissionSequenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSubmissionSequenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_submission_sequence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSubmissionSequenceItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      FrameLayout flOrderContainer = (FrameLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Found as a plain View first, so the null check happens before the nested bind receives the
      // view.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      DividerLineViewGrayBinding binding_vLine = DividerLineViewGrayBinding.bind(vLine);

      return new AssignmentSubmissionSequenceItemBinding((FrameLayout) rootView, flOrderContainer,
          ivArrow, tvOrder, binding_vLine);
    }
    // Example: with ivArrow and tvOrder present but vLine absent, id is R.id.vLine here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
