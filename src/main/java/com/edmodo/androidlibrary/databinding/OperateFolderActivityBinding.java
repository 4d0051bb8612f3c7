/*
 * Gives typed access to the views of the operate_folder_activity layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which finds six descendant views by ID and
 * hands them to the private constructor, so an instance exists only when every field refers to a
 * real view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class OperateFolderActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout flTopSheet;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vTopSheetShade;

  /**
   * Private, so instances come only from bind once each view has been found.
   */
  private OperateFolderActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout flTopSheet,
      @NonNull ImageView ivCancel, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvTitle,
      @NonNull View vTopSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.flTopSheet = flTopSheet;
    this.ivCancel = ivCancel;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vTopSheetShade = vTopSheetShade;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateFolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens below and only on
    // request, and then parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.operate_folder_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateFolderActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
    // Lookups stop at the first miss. If contentFrame is found but flTopSheet is not, id still
    // holds R.id.flTopSheet when control leaves the block, and later views are never searched.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.flTopSheet;
      FrameLayout flTopSheet = ViewBindings.findChildViewById(rootView, id);
      if (flTopSheet == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTopSheetShade;
      View vTopSheetShade = ViewBindings.findChildViewById(rootView, id);
      if (vTopSheetShade == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new OperateFolderActivityBinding((LinearLayout) rootView, contentFrame, flTopSheet,
          ivCancel, toolbar, tvTitle, vTopSheetShade);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
