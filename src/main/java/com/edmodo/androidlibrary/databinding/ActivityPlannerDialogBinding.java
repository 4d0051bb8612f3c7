/*
 * Inflates or wraps the activity_planner_dialog layout, whose RelativeLayout root is also exposed
 * as dialogContainer, and collects a ProgressBar, a RadioGroup and a title TextView from beneath
 * it. inflate leads to bind, which checks each child before calling the private constructor. A
 * returned binding therefore has no null fields, and a missing id becomes an exception.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityPlannerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RadioGroup radioGroupDialog;

  @NonNull
  public final TextView textViewTitle;

  private ActivityPlannerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogContainer, @NonNull ProgressBar loadingIndicator,
      @NonNull RadioGroup radioGroupDialog, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.loadingIndicator = loadingIndicator;
    this.radioGroupDialog = radioGroupDialog;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done below so that bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_planner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlannerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as dialogContainer, so it is taken by cast with no lookup;
      // ViewBindings.findChildViewById searches only beneath the root. A root that is not a
      // RelativeLayout fails here before any child is checked.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.radioGroupDialog;
      RadioGroup radioGroupDialog = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDialog == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ActivityPlannerDialogBinding((RelativeLayout) rootView, dialogContainer,
          loadingIndicator, radioGroupDialog, textViewTitle);
    }
    // Reached only through a break, with id left at the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
