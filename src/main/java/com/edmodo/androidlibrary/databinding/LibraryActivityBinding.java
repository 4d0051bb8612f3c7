/*
 * Binds the library_activity layout, the library screen: a toolbar with back, title and select
 * actions, the content frame, and the top sheet with its shade. Both inflate paths end in bind,
 * which finds each required child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Holds the root and seven required children; the private constructor is reached only through
 * bind, so a binding never exists with a child missing.
 */
public final class LibraryActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout flTopSheet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View vTopSheetShade;

  private LibraryActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout flTopSheet, @NonNull ImageView ivBack,
      @NonNull Toolbar toolbar, @NonNull TextView tvSelect, @NonNull TextView tvTitle,
      @NonNull View vTopSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.flTopSheet = flTopSheet;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.vTopSheetShade = vTopSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching; the caller must add the root to a hierarchy itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so the same bind path runs whether
    // or not the root is attached; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.library_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, contentFrame first; id is overwritten before each one, so at the
    // break it names the child that came back null.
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

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup is assigned to Toolbar, so a view with this id but of another class
      // throws ClassCastException here instead of reaching the throw below.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTopSheetShade;
      View vTopSheetShade = ViewBindings.findChildViewById(rootView, id);
      if (vTopSheetShade == null) {
        break missingId;
      }

      // Two FrameLayout and two TextView parameters share a type, so swapping them in this
      // argument list would still compile; the order must match the constructor's parameters.
      return new LibraryActivityBinding((CoordinatorLayout) rootView, contentFrame, flTopSheet,
          ivBack, toolbar, tvSelect, tvTitle, vTopSheetShade);
    }
    // Example: with toolbar and tvTitle both missing, contentFrame, flTopSheet and ivBack are
    // found, the toolbar lookup breaks out, and the message names toolbar only.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch it see the same type as a null
    // dereference; the message carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
