/*
 * Binds the assignment_template_preview_header layout, a LinearLayout holding a title and a
 * description text, to typed fields. inflate creates the header and passes it to bind, which
 * requires both text views and throws a NullPointerException naming the first absent one.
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

public final class AssignmentTemplatePreviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference; text set on it lives in the TextView itself, not in this binding.
   */
  @NonNull
  public final TextView textviewDescription;

  @NonNull
  public final TextView textviewTitle;

  private AssignmentTemplatePreviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewDescription, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.textviewDescription = textviewDescription;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentTemplatePreviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header; adding it to a list or container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentTemplatePreviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_template_preview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentTemplatePreviewHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // The description is checked before the title, so a layout missing both reports
    // textviewDescription.
    missingId: {
      id = R.id.textviewDescription;
      TextView textviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewDescription == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      return new AssignmentTemplatePreviewHeaderBinding((LinearLayout) rootView,
          textviewDescription, textviewTitle);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable; it
    // can itself throw if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
