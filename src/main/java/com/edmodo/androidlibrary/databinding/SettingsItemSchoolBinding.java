/*
 * Gives typed access to the views of the settings_item_school layout, a ConstraintLayout row with
 * two images, a frame, a linear panel and six text views. Callers either use an inflate overload,
 * which passes the new root to bind, or pass an existing root to bind directly. bind looks up
 * every child by id in a fixed order. It either builds the binding or throws, naming the first id
 * it could not find, so a returned binding always has all ten child references set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Instances come only from bind through the private constructor, so every field refers to a view
 * found under the same root.
 */
public final class SettingsItemSchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEnterprise;

  @NonNull
  public final ImageView ivSchoolArrow;

  @NonNull
  public final FrameLayout layoutControl;

  @NonNull
  public final LinearLayout layoutPendingSchoolPanel;

  @NonNull
  public final TextView tvCancelRequest;

  @NonNull
  public final TextView tvJoinedReject;

  @NonNull
  public final TextView tvJoinedSchoolName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvValue;

  private SettingsItemSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEnterprise, @NonNull ImageView ivSchoolArrow,
      @NonNull FrameLayout layoutControl, @NonNull LinearLayout layoutPendingSchoolPanel,
      @NonNull TextView tvCancelRequest, @NonNull TextView tvJoinedReject,
      @NonNull TextView tvJoinedSchoolName, @NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivEnterprise = ivEnterprise;
    this.ivSchoolArrow = ivSchoolArrow;
    this.layoutControl = layoutControl;
    this.layoutPendingSchoolPanel = layoutPendingSchoolPanel;
    this.tvCancelRequest = tvCancelRequest;
    this.tvJoinedReject = tvJoinedReject;
    this.tvJoinedSchoolName = tvJoinedSchoolName;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attachToParent is true. The parent still supplies
    // layout params, and the attach is done by hand below, so root stays the inflated row rather
    // than the parent that bind would otherwise receive.
    View root = inflater.inflate(R.layout.settings_item_school, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSchoolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if ivEnterprise and ivSchoolArrow exist but
      // layoutControl does not, id holds R.id.layoutControl at the break.
      id = R.id.ivEnterprise;
      ImageView ivEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterprise == null) {
        break missingId;
      }

      id = R.id.ivSchoolArrow;
      ImageView ivSchoolArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSchoolArrow == null) {
        break missingId;
      }

      id = R.id.layoutControl;
      FrameLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layoutPendingSchoolPanel;
      LinearLayout layoutPendingSchoolPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPendingSchoolPanel == null) {
        break missingId;
      }

      id = R.id.tvCancelRequest;
      TextView tvCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRequest == null) {
        break missingId;
      }

      id = R.id.tvJoinedReject;
      TextView tvJoinedReject = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedReject == null) {
        break missingId;
      }

      id = R.id.tvJoinedSchoolName;
      TextView tvJoinedSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedSchoolName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root of another type fails with ClassCastException here, after all ten lookups have
      // succeeded.
      return new SettingsItemSchoolBinding((ConstraintLayout) rootView, ivEnterprise, ivSchoolArrow,
          layoutControl, layoutPendingSchoolPanel, tvCancelRequest, tvJoinedReject,
          tvJoinedSchoolName, tvName, tvStatus, tvValue);
    }
    // Reached only through a break, while id still holds the failed lookup; getResourceName gives
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
