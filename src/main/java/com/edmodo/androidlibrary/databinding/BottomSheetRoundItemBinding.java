/*
 * Binds the bottom_sheet_round_item layout: a ConstraintLayout root with a left icon, a highlight
 * badge image, an option label and a secondary text line. The inflate overloads pass the inflated
 * root to bind, which confirms all four children in a fixed order and then builds the holder.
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

public final class BottomSheetRoundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field: bind throws rather than leave it null, so callers can read it
   * without a null check.
   */
  @NonNull
  public final ImageView imageviewHighlightBadge;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewSecondaryText;

  private BottomSheetRoundItemBinding(@NonNull ConstraintLayout rootView,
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
  public static BottomSheetRoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater create layout params that match that parent, even though
   * attaching happens separately below.
   */
  @NonNull
  public static BottomSheetRoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_round_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRoundItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first lookup, so a root missing every child reports
      // R.id.imageviewHighlightBadge.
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

      // Argument order must match the constructor: both ImageViews come before both TextViews.
      // Swapping two arguments of the same type would still compile.
      return new BottomSheetRoundItemBinding((ConstraintLayout) rootView, imageviewHighlightBadge,
          ivLeft, textViewOption, textViewSecondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
