/*
 * Gives typed access to the content frame, the EdmSpinner, the add and more icons and the top bar
 * of the classes_tab_container layout. The inflate overloads inflate with attachment off, attach
 * through addView when asked, and pass the layout root to bind. bind fetches the five children in
 * a fixed order and stops at the first absent one, so an instance exists only when the whole view
 * set was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.spinner.EdmSpinner;

public final class ClassesTabContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final EdmSpinner edmSpinner;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llTopBar;

  private ClassesTabContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull EdmSpinner edmSpinner, @NonNull ImageView ivAdd,
      @NonNull ImageView ivMore, @NonNull LinearLayout llTopBar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.edmSpinner = edmSpinner;
    this.ivAdd = ivAdd;
    this.ivMore = ivMore;
    this.llTopBar = llTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it while keeping the returned
    // view the layout root.
    View root = inflater.inflate(R.layout.classes_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesTabContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.edmSpinner;
      // findChildViewById is generic, so its result is cast to EdmSpinner by this assignment; a
      // view with this ID but of another class fails with ClassCastException here.
      EdmSpinner edmSpinner = ViewBindings.findChildViewById(rootView, id);
      if (edmSpinner == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      // llTopBar is looked up as a child of the root, separate from the LinearLayout root itself,
      // so both must exist in the layout.
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast additionally requires the
      // layout root to be a LinearLayout.
      return new ClassesTabContainerBinding((LinearLayout) rootView, contentFrame, edmSpinner, ivAdd,
          ivMore, llTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
