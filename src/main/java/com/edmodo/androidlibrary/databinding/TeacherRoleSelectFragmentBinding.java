/*
 * Wraps the layout teacher_role_select_fragment, whose root must be a LinearLayout, and gives
 * typed access to one button, two image views and two linear layouts inside it. inflate builds the
 * view and passes its root to bind, which finds each child by id and constructs the binding only
 * when all five are present. If any child is missing, bind throws, so every field of a returned
 * binding is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TeacherRoleSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final AppCompatImageView ivCheckAdmin;

  @NonNull
  public final AppCompatImageView ivCheckNormalTeacher;

  @NonNull
  public final LinearLayout layoutAdmin;

  @NonNull
  public final LinearLayout layoutNormalTeacher;

  private TeacherRoleSelectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonNext, @NonNull AppCompatImageView ivCheckAdmin,
      @NonNull AppCompatImageView ivCheckNormalTeacher, @NonNull LinearLayout layoutAdmin,
      @NonNull LinearLayout layoutNormalTeacher) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.ivCheckAdmin = ivCheckAdmin;
    this.ivCheckNormalTeacher = ivCheckNormalTeacher;
    this.layoutAdmin = layoutAdmin;
    this.layoutNormalTeacher = layoutNormalTeacher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherRoleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherRoleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the inflater returns the layout's own root, which bind
    // needs, while parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.teacher_role_select_fragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child with a matching id but an incompatible class throws ClassCastException when assigned
   * to its typed local, rather than being reported as missing.
   */
  @NonNull
  public static TeacherRoleSelectFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.ivCheckAdmin;
      AppCompatImageView ivCheckAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAdmin == null) {
        break missingId;
      }

      // Only the first miss is reported: with both ivCheckNormalTeacher and layoutAdmin absent,
      // the message names ivCheckNormalTeacher.
      id = R.id.ivCheckNormalTeacher;
      AppCompatImageView ivCheckNormalTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNormalTeacher == null) {
        break missingId;
      }

      id = R.id.layoutAdmin;
      LinearLayout layoutAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdmin == null) {
        break missingId;
      }

      id = R.id.layoutNormalTeacher;
      LinearLayout layoutNormalTeacher = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalTeacher == null) {
        break missingId;
      }

      return new TeacherRoleSelectFragmentBinding((LinearLayout) rootView, buttonNext,
          ivCheckAdmin, ivCheckNormalTeacher, layoutAdmin, layoutNormalTeacher);
    }
    // id still holds the lookup that broke out of the block, turned into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
