/*
 * Binds the dialog_join_school layout: a ConstraintLayout root with a submit ProgressTextButton, a
 * school-code edit field and its TextInputLayout, a cancel icon, a FlexboxLayout, two divider
 * views and three text views. inflate creates the tree and gives its root to bind. bind resolves
 * all ten children in a fixed order and builds the single instance through the private
 * constructor. The fields are final, so callers always get the widgets found at bind time.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogJoinSchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressTextButton btnSubmit;

  /**
   * etSchoolCode and tilSchoolCode are looked up by separate ids. The binding holds both the edit
   * field and the TextInputLayout, and each must exist in the layout.
   */
  @NonNull
  public final AppCompatEditText etSchoolCode;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final FlexboxLayout layoutSearchSchool;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextInputLayout tilSchoolCode;

  /**
   * tvErrorTip, tvJoinSchool and tvJoinSchoolTitle are all resolved even though only two use
   * AppCompatTextView. A view whose class does not match its field type fails at the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvErrorTip;

  @NonNull
  public final AppCompatTextView tvJoinSchool;

  @NonNull
  public final TextView tvJoinSchoolTitle;

  private DialogJoinSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressTextButton btnSubmit, @NonNull AppCompatEditText etSchoolCode,
      @NonNull AppCompatImageView ivCancel, @NonNull FlexboxLayout layoutSearchSchool,
      @NonNull View line1, @NonNull View line2, @NonNull TextInputLayout tilSchoolCode,
      @NonNull AppCompatTextView tvErrorTip, @NonNull AppCompatTextView tvJoinSchool,
      @NonNull TextView tvJoinSchoolTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etSchoolCode = etSchoolCode;
    this.ivCancel = ivCancel;
    this.layoutSearchSchool = layoutSearchSchool;
    this.line1 = line1;
    this.line2 = line2;
    this.tilSchoolCode = tilSchoolCode;
    this.tvErrorTip = tvErrorTip;
    this.tvJoinSchool = tvJoinSchool;
    this.tvJoinSchoolTitle = tvJoinSchoolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the inflater returns the ConstraintLayout root rather than
    // the parent. bind casts that root, and the parent serves only to build LayoutParams.
    View root = inflater.inflate(R.layout.dialog_join_school, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinSchoolBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      ProgressTextButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etSchoolCode;
      AppCompatEditText etSchoolCode = ViewBindings.findChildViewById(rootView, id);
      if (etSchoolCode == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.layoutSearchSchool;
      // The generic lookup casts at this assignment, so a view with this id that is not a
      // FlexboxLayout throws ClassCastException instead of taking the missing-view path.
      FlexboxLayout layoutSearchSchool = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchSchool == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tilSchoolCode;
      TextInputLayout tilSchoolCode = ViewBindings.findChildViewById(rootView, id);
      if (tilSchoolCode == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      AppCompatTextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvJoinSchool;
      AppCompatTextView tvJoinSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSchool == null) {
        break missingId;
      }

      id = R.id.tvJoinSchoolTitle;
      TextView tvJoinSchoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSchoolTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all ten lookups succeeded.
      return new DialogJoinSchoolBinding((ConstraintLayout) rootView, btnSubmit, etSchoolCode,
          ivCancel, layoutSearchSchool, line1, line2, tilSchoolCode, tvErrorTip, tvJoinSchool,
          tvJoinSchoolTitle);
    }
    // If tvErrorTip is missing, the first seven lookups have succeeded, id is R.id.tvErrorTip, the
    // last two are skipped, and the message names tvErrorTip's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
