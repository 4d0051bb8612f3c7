/*
 * Gives typed access to the colour image and group name text of the classes_search_item layout.
 * Both inflate overloads end in bind, which looks up the two children in order and builds the
 * binding only when both exist. Otherwise it throws with the first missing child's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ClassesSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView classColorView;

  @NonNull
  public final TextView textViewGroupName;

  private ClassesSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView classColorView, @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.classColorView = classColorView;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off during inflation and done by addView instead, so the returned view
    // is always this layout's root, which bind then casts.
    View root = inflater.inflate(R.layout.classes_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesSearchItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.classColorView;
      ImageView classColorView = ViewBindings.findChildViewById(rootView, id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.textViewGroupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ClassesSearchItemBinding((ConstraintLayout) rootView, classColorView,
          textViewGroupName);
    }
    // If classColorView is missing, id still holds its ID and textViewGroupName is never looked
    // up, so the message names only the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
