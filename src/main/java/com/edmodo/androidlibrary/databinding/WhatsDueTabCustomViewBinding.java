/*
 * Binds two text views, tvCount and tvTabTitle, from R.layout.whats_due_tab_custom_view, whose
 * root is a LinearLayout. Inflation runs through the three-argument overload, which inflates
 * without attaching, adds the root to parent only on request, and then calls bind. bind finds
 * tvCount first, then tvTabTitle, and throws naming whichever one is missing first.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class WhatsDueTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTabTitle;

  private WhatsDueTabCustomViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsDueTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsDueTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.whats_due_tab_custom_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsDueTabCustomViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // If both views are missing, the error names tvCount only, because the block exits at the
      // first failure. The LinearLayout cast runs only after both are found.
      return new WhatsDueTabCustomViewBinding((LinearLayout) rootView, tvCount, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
