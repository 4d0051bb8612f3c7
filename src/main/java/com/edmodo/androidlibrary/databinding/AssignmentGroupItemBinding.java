/*
 * Binds a row layout with a LinearLayout root that holds the TextView tvClassName and the plain
 * View vClassColor. Both inflate methods inflate assignment_group_item and hand the root to bind.
 * bind checks the two ids in order and either throws for the first one that is absent or returns
 * an instance holding both views.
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

public final class AssignmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClassName;

  /**
   * Typed as a plain View, so a view of any type under this id is accepted and only View methods
   * are available.
   */
  @NonNull
  public final View vClassColor;

  private AssignmentGroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClassName,
      @NonNull View vClassColor) {
    this.rootView = rootView;
    this.tvClassName = tvClassName;
    this.vClassColor = vClassColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the row's own root as the result. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.assignment_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentGroupItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      // Checked first, so when both ids are absent the message names tvClassName.
      id = R.id.tvClassName;
      TextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.vClassColor;
      View vClassColor = ViewBindings.findChildViewById(rootView, id);
      if (vClassColor == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after both lookups have passed.
      return new AssignmentGroupItemBinding((LinearLayout) rootView, tvClassName, vClassColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
