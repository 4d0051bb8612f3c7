/*
 * Holds the views of the list_selection_bottom_sheet_item layout: a RelativeLayout root with two
 * ImageViews and two TextViews. inflate creates the tree and delegates to bind, which looks up the
 * four children in a fixed order and stops at the first one that is absent. Instances come only
 * from bind, so every public field is always a real view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListSelectionBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewHighlightBadge;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewSecondaryText;

  /**
   * Takes views that bind has already located, and stores them unchanged.
   */
  private ListSelectionBottomSheetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewHighlightBadge, @NonNull ImageView ivLeft,
      @NonNull TextView textViewOption, @NonNull TextView textViewSecondaryText) {
    this.rootView = rootView;
    this.imageviewHighlightBadge = imageviewHighlightBadge;
    this.ivLeft = ivLeft;
    this.textViewOption = textViewOption;
    this.textViewSecondaryText = textViewSecondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelectionBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSelectionBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives root layout params that match the parent, which
    // can matter for a list row; the explicit addView below does the attaching when it is
    // requested.
    View root = inflater.inflate(R.layout.list_selection_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelectionBottomSheetItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookup order is imageviewHighlightBadge, ivLeft, textViewOption, textViewSecondaryText;
    // only the first missing view is reported, even if later ones are also absent.
    missingId: {
      id = R.id.imageviewHighlightBadge;
      ImageView imageviewHighlightBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageviewHighlightBadge == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.textViewOption;
      TextView textViewOption = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption == null) {
        break missingId;
      }

      id = R.id.textViewSecondaryText;
      TextView textViewSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondaryText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the four children are passed in the same order as the
      // constructor parameters.
      return new ListSelectionBottomSheetItemBinding((RelativeLayout) rootView,
          imageviewHighlightBadge, ivLeft, textViewOption, textViewSecondaryText);
    }
    // Turns the failing numeric id into its resource name so that the exception can say which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
