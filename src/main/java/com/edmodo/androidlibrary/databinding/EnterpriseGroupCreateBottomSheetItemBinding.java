/*
 * Gives typed access to one option row of the enterprise group creation bottom sheet: two image
 * views and two text views under a ConstraintLayout root. inflate creates the row from that
 * layout, then bind finds each child by id and returns a filled instance, or throws naming the
 * first id not found. The private constructor means instances come only through bind.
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

public final class EnterpriseGroupCreateBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewHighlightBadge;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewSecondaryText;

  private EnterpriseGroupCreateBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attaching stays false; attachment, if wanted,
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.enterprise_group_create_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and a null result breaks out of this labeled block, so the
    // throw below reports whichever of the four is absent first, in the order badge, ivLeft,
    // option, secondary text.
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

      // The root is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all four children exist.
      return new EnterpriseGroupCreateBottomSheetItemBinding((ConstraintLayout) rootView,
          imageviewHighlightBadge, ivLeft, textViewOption, textViewSecondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
