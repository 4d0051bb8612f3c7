/*
 * Binds a ConstraintLayout-rooted list item with two image views and two text views. Callers
 * inflate it or bind an existing root. bind resolves the four ids in a fixed order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

/** A view binding class for the student_item_layout layout file. */
public final class StudentItemLayoutBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout; getRoot returns it with that type, so callers need no cast.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * A TintableImageView rather than a plain ImageView; a view of another class under this id fails
   * the implicit cast in bind.
   */
  @NonNull public final TintableImageView imageViewFlag;

  @NonNull public final ImageView studentIcon;

  @NonNull public final TextView studentName;

  @NonNull public final TextView textViewAddChild;

  private StudentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView imageViewFlag, @NonNull ImageView studentIcon,
      @NonNull TextView studentName, @NonNull TextView textViewAddChild) {
    this.rootView = rootView;
    this.imageViewFlag = imageViewFlag;
    this.studentIcon = studentIcon;
    this.studentName = studentName;
    this.textViewAddChild = textViewAddChild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the view passed to bind is the item root; addView runs only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.student_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order imageViewFlag, studentIcon, studentName, textViewAddChild; the
      // first null ends the block with id still naming that view.
      id = R.id.imageViewFlag;
      TintableImageView imageViewFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlag == null) {
        break missingId;
      }

      id = R.id.studentIcon;
      ImageView studentIcon = ViewBindings.findChildViewById(rootView, id);
      if (studentIcon == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.textViewAddChild;
      TextView textViewAddChild = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddChild == null) {
        break missingId;
      }

      // All four children were found, so every field of the new binding is non-null as declared.
      return new StudentItemLayoutBinding((ConstraintLayout) rootView, imageViewFlag, studentIcon,
          studentName, textViewAddChild);
    }
    // Example: a layout lacking studentName breaks after the third lookup, so the message names
    // the resource of R.id.studentName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
