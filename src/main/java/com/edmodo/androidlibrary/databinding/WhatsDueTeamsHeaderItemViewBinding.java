/*
 * Binds tvTeamsNew and tvTeamsNewFlag from R.layout.whats_due_teams_header_item_view under a
 * LinearLayout root. Both inflate overloads end in the three-argument one. It inflates with
 * attachToRoot false so that the layout root is returned, adds that root to parent only when
 * attachToParent is true, and passes it to bind. bind looks up the two ids in order and either
 * returns a complete instance or throws naming the first missing id.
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

public final class WhatsDueTeamsHeaderItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeamsNew;

  @NonNull
  public final TextView tvTeamsNewFlag;

  private WhatsDueTeamsHeaderItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTeamsNew, @NonNull TextView tvTeamsNewFlag) {
    this.rootView = rootView;
    this.tvTeamsNew = tvTeamsNew;
    this.tvTeamsNewFlag = tvTeamsNewFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsDueTeamsHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsDueTeamsHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.whats_due_teams_header_item_view, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsDueTeamsHeaderItemViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tvTeamsNew;
      TextView tvTeamsNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamsNew == null) {
        break missingId;
      }

      id = R.id.tvTeamsNewFlag;
      TextView tvTeamsNewFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamsNewFlag == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after both lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new WhatsDueTeamsHeaderItemViewBinding((LinearLayout) rootView, tvTeamsNew,
          tvTeamsNewFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
