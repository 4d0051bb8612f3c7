/*
 * Wraps a section header row with a FrameLayout root, a LinearLayout container and two TextViews.
 * inflate builds the row and passes it to bind. bind resolves each child in a fixed order and
 * stops at the first one it cannot find. The returned binding keeps these references for the row's
 * lifetime.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemParentDueSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView tvNumberOfItems;

  @NonNull
  public final TextView tvSectionHeader;

  private ListItemParentDueSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull TextView tvNumberOfItems,
      @NonNull TextView tvSectionHeader) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.tvNumberOfItems = tvNumberOfItems;
    this.tvSectionHeader = tvSectionHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParentDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParentDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added to it by the separate addView
    // call when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_parent_due_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParentDueSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup; if headerContainer and tvNumberOfItems exist but
      // tvSectionHeader does not, id was last set to R.id.tvSectionHeader and the message names
      // it.
      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.tvNumberOfItems;
      // A view with this ID that is not a TextView throws ClassCastException here instead of
      // reaching the missing-ID path.
      TextView tvNumberOfItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfItems == null) {
        break missingId;
      }

      id = R.id.tvSectionHeader;
      TextView tvSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionHeader == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type surfaces
      // only when the layout is otherwise complete.
      return new ListItemParentDueSectionHeaderBinding((FrameLayout) rootView, headerContainer,
          tvNumberOfItems, tvSectionHeader);
    }
    // getResourceName turns the numeric ID into a readable name; if the ID is not known to
    // rootView's resources, it throws Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
