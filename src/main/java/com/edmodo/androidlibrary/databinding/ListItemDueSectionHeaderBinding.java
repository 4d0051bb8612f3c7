/*
 * Binds the list_item_due_section_header layout: a FrameLayout root with a RelativeLayout
 * headerContainer, an ImageView imageViewArrow and two TextViews, textViewNumberOfItems and
 * textViewSectionHeader. Either inflate overload builds the tree and passes it to bind. bind
 * checks every required child in turn and returns a binding only if all are found, otherwise it
 * throws naming the first missing id. The binding only references views; any text or arrow state
 * is held by those views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemDueSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the FrameLayout root located by id, so the root and this container are separate
   * views.
   */
  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final TextView textViewNumberOfItems;

  @NonNull
  public final TextView textViewSectionHeader;

  private ListItemDueSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout headerContainer, @NonNull ImageView imageViewArrow,
      @NonNull TextView textViewNumberOfItems, @NonNull TextView textViewSectionHeader) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.imageViewArrow = imageViewArrow;
    this.textViewNumberOfItems = textViewNumberOfItems;
    this.textViewSectionHeader = textViewSectionHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's own root; adding to parent
    // happens separately below.
    View root = inflater.inflate(R.layout.list_item_due_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDueSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The order headerContainer, imageViewArrow, textViewNumberOfItems, textViewSectionHeader
    // decides which id is reported when several views are missing: the earliest one in this order.
    missingId: {
      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.textViewNumberOfItems;
      TextView textViewNumberOfItems = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberOfItems == null) {
        break missingId;
      }

      // Last check; if it fails, id holds R.id.textViewSectionHeader when the error path runs.
      id = R.id.textViewSectionHeader;
      TextView textViewSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionHeader == null) {
        break missingId;
      }

      return new ListItemDueSectionHeaderBinding((FrameLayout) rootView, headerContainer,
          imageViewArrow, textViewNumberOfItems, textViewSectionHeader);
    }
    // Converts the failing id to its resource name so the thrown message points at the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
