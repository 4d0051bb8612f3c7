/*
 * Gives typed access to the stream_enterprise_checklist_item layout: a ConstraintLayout root with
 * a TintableImageView icon and title and description texts. Both inflate overloads pass the
 * inflated root to bind. bind checks all three children in field order and builds the object only
 * when all exist. Otherwise it throws NullPointerException naming the first missing id.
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
import com.edmodo.app.widget.tint.TintableImageView;

public final class StreamEnterpriseChecklistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon is typed as TintableImageView, so the view with this id in the layout must be of that
   * class or a subclass.
   */
  @NonNull
  public final TintableImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private StreamEnterpriseChecklistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView ivIcon, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamEnterpriseChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEnterpriseChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; the view is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.stream_enterprise_checklist_item, parent, false);
    // With a true flag and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamEnterpriseChecklistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run ivIcon, tvDescription, tvTitle. With tvDescription and tvTitle both absent, the
    // message names tvDescription. A view found under ivIcon that is not a TintableImageView
    // throws ClassCastException at its assignment rather than this NullPointerException.
    missingId: {
      id = R.id.ivIcon;
      TintableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new StreamEnterpriseChecklistItemBinding((ConstraintLayout) rootView, ivIcon,
          tvDescription, tvTitle);
    }
    // id still holds the failed lookup's id, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
