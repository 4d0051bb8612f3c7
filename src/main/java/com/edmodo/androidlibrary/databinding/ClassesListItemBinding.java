/*
 * Binds a list row whose LinearLayout root holds a restore button, a checkbox, a color view, and
 * three TextViews for a badge count, group info and group name. Both inflate overloads create the
 * row and always pass the root to bind. bind finds the six children in order and returns a binding
 * only when all exist. Otherwise it throws a NullPointerException naming the first missing id, so
 * code holding an instance can use every field without null checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;

public final class ClassesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestore;

  @NonNull
  public final EdmodoCheckBox checkbox;

  /**
   * A plain View, so only base View operations such as background or visibility changes are
   * available without a cast.
   */
  @NonNull
  public final View classColorView;

  @NonNull
  public final TextView textViewBadgeCount;

  @NonNull
  public final TextView textViewGroupInfo;

  @NonNull
  public final TextView textViewGroupName;

  private ClassesListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnRestore,
      @NonNull EdmodoCheckBox checkbox, @NonNull View classColorView,
      @NonNull TextView textViewBadgeCount, @NonNull TextView textViewGroupInfo,
      @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.btnRestore = btnRestore;
    this.checkbox = checkbox;
    this.classColorView = classColorView;
    this.textViewBadgeCount = textViewBadgeCount;
    this.textViewGroupInfo = textViewGroupInfo;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the row layout params built from parent. When attachToParent
    // is true, the row is added right after, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.classes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in a fixed order. If, say, the checkbox and the badge count are both
    // missing, only the checkbox is reported, because the first break ends the search.
    missingId: {
      id = R.id.btnRestore;
      Button btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.checkbox;
      EdmodoCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.classColorView;
      View classColorView = ViewBindings.findChildViewById(rootView, id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.textViewBadgeCount;
      TextView textViewBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadgeCount == null) {
        break missingId;
      }

      id = R.id.textViewGroupInfo;
      TextView textViewGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupInfo == null) {
        break missingId;
      }

      id = R.id.textViewGroupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // The fields are assigned once here and never changed, so binding another root needs a fresh
      // call to bind.
      return new ClassesListItemBinding((LinearLayout) rootView, btnRestore, checkbox,
          classColorView, textViewBadgeCount, textViewGroupInfo, textViewGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
