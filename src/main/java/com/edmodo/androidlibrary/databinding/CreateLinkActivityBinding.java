/*
 * Binds the create_link_activity layout, rooted at a LinearLayout, and exposes its toolbar, title,
 * cancel icon, content frame and top-sheet views as typed fields. The inflate overloads create the
 * tree and delegate to bind. bind collects the six children in order and builds the binding only
 * if all of them are present; otherwise it throws, naming the first absent id.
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

public final class CreateLinkActivityBinding implements ViewBinding {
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

  /**
   * Held as a plain View, so any view class carrying this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View vTopSheetShade;

  private CreateLinkActivityBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attachToRoot false, the parent only supplies LayoutParams, and
    // attaching happens in the next step; a null parent with attachToParent true fails there with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.create_link_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLinkActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labeled block exits early with id holding the view just searched. For example, if
    // toolbar is missing, contentFrame, flTopSheet and ivCancel were found, id equals
    // R.id.toolbar, and tvTitle and vTopSheetShade are never looked up.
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

      // The cast requires a LinearLayout root; any other root throws ClassCastException rather
      // than the missing-view error.
      return new CreateLinkActivityBinding((LinearLayout) rootView, contentFrame, flTopSheet,
          ivCancel, toolbar, tvTitle, vTopSheetShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
