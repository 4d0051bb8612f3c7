/*
 * Binds a small LinearLayout that holds a block button and a report button. The root is exposed
 * both through getRoot and as llBlockAndReport. The inflate overloads build the tree and pass its
 * root to bind, which checks the two buttons and throws naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBlock;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final LinearLayout llBlockAndReport;

  private LayoutProfileSectionBlockBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBlock, @NonNull Button btnReport,
      @NonNull LinearLayout llBlockAndReport) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnReport = btnReport;
    this.llBlockAndReport = llBlockAndReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves the same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileSectionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that bind always receives this layout's root. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_profile_section_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileSectionBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBlock;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnReport;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // The root is both rootView and llBlockAndReport. The cast throws ClassCastException if bind
      // is given a view that is not a LinearLayout.
      LinearLayout llBlockAndReport = (LinearLayout) rootView;

      return new LayoutProfileSectionBlockBinding((LinearLayout) rootView, btnBlock, btnReport,
          llBlockAndReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
