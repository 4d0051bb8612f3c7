/*
 * Gives typed access to the step_view_list_item layout: a ConstraintLayout root with two TextViews
 * and two plain Views. Both inflate overloads end in bind. bind looks up the four children in
 * field order and creates the object only when every one exists. When one is missing, it throws
 * NullPointerException with that view's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StepViewListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvOrder;

  /**
   * vEndLine and vStartLine are plain View fields, so the layout may use any view class for them,
   * and callers need a cast for anything beyond View.
   */
  @NonNull
  public final View vEndLine;

  @NonNull
  public final View vStartLine;

  private StepViewListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndicator, @NonNull TextView tvOrder, @NonNull View vEndLine,
      @NonNull View vStartLine) {
    this.rootView = rootView;
    this.tvIndicator = tvIndicator;
    this.tvOrder = tvOrder;
    this.vEndLine = vEndLine;
    this.vStartLine = vStartLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; attaching is left to the
    // flag.
    View root = inflater.inflate(R.layout.step_view_list_item, parent, false);
    // If this flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepViewListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The lookups run tvIndicator, tvOrder, vEndLine, vStartLine, and the first null stops the
    // block. For example, a layout lacking tvOrder and vStartLine reports tvOrder. A matching id
    // on a view that is not a TextView throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.vEndLine;
      View vEndLine = ViewBindings.findChildViewById(rootView, id);
      if (vEndLine == null) {
        break missingId;
      }

      id = R.id.vStartLine;
      View vStartLine = ViewBindings.findChildViewById(rootView, id);
      if (vStartLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new StepViewListItemBinding((ConstraintLayout) rootView, tvIndicator, tvOrder,
          vEndLine, vStartLine);
    }
    // id is the one set just before the failed lookup, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
