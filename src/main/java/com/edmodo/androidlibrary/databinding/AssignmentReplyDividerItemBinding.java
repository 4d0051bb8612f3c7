/*
 * Binds the assignment_reply_divider_item layout, the date divider between assignment replies. Both
 * inflate paths end in bind, which finds each required child by id and throws, naming the id, when
 * one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * The one child reference is final and checked for null by bind before the private constructor
 * runs.
 */
public final class AssignmentReplyDividerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDividerDate;

  private AssignmentReplyDividerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDividerDate) {
    this.rootView = rootView;
    this.tvDividerDate = tvDividerDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentReplyDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentReplyDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false; when a parent is given, it only supplies layout params,
    // which suits an item built for a list.
    View root = inflater.inflate(R.layout.assignment_reply_divider_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentReplyDividerItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means tvDividerDate is missing, so the message
    // ends in ":id/tvDividerDate".
    missingId: {
      id = R.id.tvDividerDate;
      TextView tvDividerDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerDate == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new AssignmentReplyDividerItemBinding((LinearLayout) rootView, tvDividerDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
