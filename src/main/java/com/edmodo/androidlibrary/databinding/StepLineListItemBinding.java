/*
 * Gives typed access to the step_line_list_item layout: a ConstraintLayout root with one TextView
 * and two plain Views. The inflate overloads hand the inflated root to bind. bind resolves all
 * three children and builds the object only when none is missing; otherwise it throws
 * NullPointerException naming the first absent id.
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

public final class StepLineListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndicatorHolder;

  /**
   * vLine and vOrderHolder are typed as plain View, so any view class in the layout fits them, and
   * only View methods are available without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vOrderHolder;

  private StepLineListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndicatorHolder, @NonNull View vLine, @NonNull View vOrderHolder) {
    this.rootView = rootView;
    this.tvIndicatorHolder = tvIndicatorHolder;
    this.vLine = vLine;
    this.vOrderHolder = vOrderHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepLineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given, so attaching stays under the flag's
    // control below.
    View root = inflater.inflate(R.layout.step_line_list_item, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepLineListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The order tvIndicatorHolder, vLine, vOrderHolder decides the reported id; with vLine and
    // vOrderHolder both absent, the message names vLine.
    missingId: {
      id = R.id.tvIndicatorHolder;
      TextView tvIndicatorHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorHolder == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vOrderHolder;
      View vOrderHolder = ViewBindings.findChildViewById(rootView, id);
      if (vOrderHolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new StepLineListItemBinding((ConstraintLayout) rootView, tvIndicatorHolder, vLine,
          vOrderHolder);
    }
    // id still holds the failed lookup's id, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
