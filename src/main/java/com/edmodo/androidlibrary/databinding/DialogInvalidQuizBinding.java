/*
 * Binds the dialog_invalid_quiz layout: a ConstraintLayout root with the same five child ids as
 * the invalid-assignment binding (close button, cancel icon, divider, hint, title). Only the
 * inflated layout differs between the two. inflate builds the tree and passes it to bind, which
 * resolves the children in order and constructs the single instance.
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

public final class DialogInvalidQuizBinding implements ViewBinding {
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

  private DialogInvalidQuizBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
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
  public static DialogInvalidQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvalidQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the ConstraintLayout root, which bind needs.
    // The parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_invalid_quiz, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvalidQuizBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      // The generic lookup casts at this assignment, so a matching id of another class throws
      // ClassCastException instead of reaching the missing-view message.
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

      // The root cast is reached only after every child was found.
      return new DialogInvalidQuizBinding((ConstraintLayout) rootView, btnClose, ivCancel, line1,
          tvHint, tvTitle);
    }
    // If tvHint is absent, id equals R.id.tvHint when the block exits, tvTitle is skipped, and the
    // message names tvHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
