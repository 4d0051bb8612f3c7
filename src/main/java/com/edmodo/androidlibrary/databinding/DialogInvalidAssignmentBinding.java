/*
 * Binds the dialog_invalid_assignment layout: a ConstraintLayout with a close button, a cancel
 * icon, a divider line1, a hint and a title. Both inflate overloads produce the tree and pass its
 * root to bind. bind resolves the five children in a fixed order and creates the only instance
 * through the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DialogInvalidAssignmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private DialogInvalidAssignmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull AppCompatImageView ivCancel, @NonNull View line1, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivCancel = ivCancel;
    this.line1 = line1;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvalidAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvalidAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's ConstraintLayout itself, which bind
    // casts. Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_invalid_assignment, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvalidAssignmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      // The generic lookup casts here, so an id match of a different class throws
      // ClassCastException at this line.
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeeded.
      return new DialogInvalidAssignmentBinding((ConstraintLayout) rootView, btnClose, ivCancel,
          line1, tvHint, tvTitle);
    }
    // If line1 is missing, id is R.id.line1, tvHint and tvTitle are never searched, and the
    // message names line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
