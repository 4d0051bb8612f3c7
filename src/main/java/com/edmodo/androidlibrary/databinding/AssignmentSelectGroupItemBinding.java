/*
 * Binds the assignment_select_group_item layout, a LinearLayout root holding a class name text and
 * a class color view, to typed fields. inflate builds the tree and passes it to bind, which finds
 * both children and throws if either is missing.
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

public final class AssignmentSelectGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClassName;

  /**
   * Held as a plain View, so callers can use only View methods on it, such as setting a
   * background.
   */
  @NonNull
  public final View vClassColor;

  private AssignmentSelectGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvClassName, @NonNull View vClassColor) {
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
  public static AssignmentSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done separately so bind receives
    // the new root, not the parent.
    View root = inflater.inflate(R.layout.assignment_select_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run tvClassName, then vClassColor, so when both are absent the error names
   * tvClassName.
   */
  @NonNull
  public static AssignmentSelectGroupItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AssignmentSelectGroupItemBinding((LinearLayout) rootView, tvClassName,
          vClassColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
