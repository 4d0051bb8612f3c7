/*
 * Holds typed references to the icon, time, title and viewed-and-submitted-count views of a row
 * whose root is a LinearLayout. Instances come only from bind, either called directly or through
 * the inflate overloads. bind fails with a NullPointerException naming the first absent id, so
 * every field of a returned binding is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ClassCalendarSectionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemTypeIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewedAndSubmittedCount;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private ClassCalendarSectionItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemTypeIcon, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvViewedAndSubmittedCount) {
    this.rootView = rootView;
    this.ivItemTypeIcon = ivItemTypeIcon;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViewedAndSubmittedCount = tvViewedAndSubmittedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCalendarSectionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarSectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but is told not to attach. Attaching is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_calendar_section_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarSectionItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first child that was not
    // found.
    missingId: {
      id = R.id.ivItemTypeIcon;
      ImageView ivItemTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewedAndSubmittedCount;
      TextView tvViewedAndSubmittedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewedAndSubmittedCount == null) {
        break missingId;
      }

      return new ClassCalendarSectionItemViewBinding((LinearLayout) rootView, ivItemTypeIcon,
          tvTime, tvTitle, tvViewedAndSubmittedCount);
    }
    // For example, if tvTime is absent, the message ends with the resource name of R.id.tvTime in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
