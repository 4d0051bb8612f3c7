/*
 * Binds the simple_select_item layout, a FrameLayout root around a single radio button, to a typed
 * field. inflate builds the tree and hands it to bind, which finds the radio button by id or
 * throws naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SimpleSelectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child this binding exposes; bind never leaves it null.
   */
  @NonNull
  public final RadioButton radioButtonGrade;

  private SimpleSelectItemBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton radioButtonGrade) {
    this.rootView = rootView;
    this.radioButtonGrade = radioButtonGrade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // A single lookup, so a failure always reports radioButtonGrade.
      id = R.id.radioButtonGrade;
      RadioButton radioButtonGrade = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGrade == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new SimpleSelectItemBinding((FrameLayout) rootView, radioButtonGrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
