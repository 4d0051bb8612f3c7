/*
 * Wraps a list row with a ConstraintLayout root holding two ImageViews and two TextViews. inflate
 * builds the row from the layout and passes it to bind. bind looks up the four children in a set
 * order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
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

public final class ListItemPlannerClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewEditClass;

  @NonNull
  public final ImageView imageViewGroup;

  @NonNull
  public final TextView textViewClassCreator;

  @NonNull
  public final TextView textViewClassName;

  private ListItemPlannerClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewEditClass, @NonNull ImageView imageViewGroup,
      @NonNull TextView textViewClassCreator, @NonNull TextView textViewClassName) {
    this.rootView = rootView;
    this.imageViewEditClass = imageViewEditClass;
    this.imageViewGroup = imageViewGroup;
    this.textViewClassCreator = textViewClassCreator;
    this.textViewClassName = textViewClassName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlannerClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlannerClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters; adding it to the parent is handled below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_planner_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlannerClassBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the ID that failed, so no separate variable records which view was missing.
    missingId: {
      // Order matters only for the message: if imageViewGroup and textViewClassName were both
      // absent, the error names R.id.imageViewGroup because it is checked first.
      id = R.id.imageViewEditClass;
      ImageView imageViewEditClass = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditClass == null) {
        break missingId;
      }

      id = R.id.imageViewGroup;
      ImageView imageViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGroup == null) {
        break missingId;
      }

      id = R.id.textViewClassCreator;
      TextView textViewClassCreator = ViewBindings.findChildViewById(rootView, id);
      if (textViewClassCreator == null) {
        break missingId;
      }

      id = R.id.textViewClassName;
      TextView textViewClassName = ViewBindings.findChildViewById(rootView, id);
      if (textViewClassName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type throws ClassCastException even
      // though every child lookup succeeded.
      return new ListItemPlannerClassBinding((ConstraintLayout) rootView, imageViewEditClass,
          imageViewGroup, textViewClassCreator, textViewClassName);
    }
    // Reached only through a break, when id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
