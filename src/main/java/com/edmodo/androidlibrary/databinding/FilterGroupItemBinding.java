/*
 * Binds the filter_group_item layout: a LinearLayout root with a checkbox, a plain View named
 * classColorView and a group-name TextView. inflate creates the tree and passes it to bind. bind
 * resolves the three children in order and either builds the binding or throws
 * NullPointerException naming the first id that was not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FilterGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Typed only as View, so callers get no widget-specific API, and the lookup accepts any view
   * that carries this id.
   */
  @NonNull
  public final View classColorView;

  @NonNull
  public final TextView textViewGroupName;

  private FilterGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull View classColorView,
      @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.classColorView = classColorView;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View the layout root; here parent only supplies layout params.
    View root = inflater.inflate(R.layout.filter_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterGroupItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // For example, a tree with checkbox and textViewGroupName but no classColorView stops at the
    // second lookup and reports classColorView.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.classColorView;
      View classColorView = ViewBindings.findChildViewById(rootView, id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.textViewGroupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // Reached only with all three children non-null; the root must be a LinearLayout or the cast
      // throws.
      return new FilterGroupItemBinding((LinearLayout) rootView, checkbox, classColorView,
          textViewGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
