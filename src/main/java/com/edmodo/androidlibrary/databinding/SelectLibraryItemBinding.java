/*
 * Inflates select_library_item and holds its ConstraintLayout root with two image views, two text
 * views and a plain view with id view_disable. Both inflate overloads hand the new root to bind.
 * bind resolves the five children in a fixed order and stops at the first absent one, so a
 * returned binding always has every field set.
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

public final class SelectLibraryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView libraryItemInfo;

  @NonNull
  public final TextView libraryItemName;

  @NonNull
  public final ImageView libraryItemThumbnail;

  @NonNull
  public final View viewDisable;

  private SelectLibraryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView libraryItemInfo, @NonNull TextView libraryItemName,
      @NonNull ImageView libraryItemThumbnail, @NonNull View viewDisable) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.libraryItemInfo = libraryItemInfo;
    this.libraryItemName = libraryItemName;
    this.libraryItemThumbnail = libraryItemThumbnail;
    this.viewDisable = viewDisable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams of the parent's
    // type; the addView below is what actually attaches it, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.select_library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLibraryItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched for, so when a lookup returns null, the break leaves
    // the block with that id still set and the code after the block can name the exact view that
    // is missing.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.libraryItemInfo;
      TextView libraryItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemInfo == null) {
        break missingId;
      }

      id = R.id.libraryItemName;
      TextView libraryItemName = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemName == null) {
        break missingId;
      }

      id = R.id.libraryItemThumbnail;
      ImageView libraryItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemThumbnail == null) {
        break missingId;
      }

      id = R.id.view_disable;
      View viewDisable = ViewBindings.findChildViewById(rootView, id);
      if (viewDisable == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a ConstraintLayout throws
      // ClassCastException, and only after all five children were found.
      return new SelectLibraryItemBinding((ConstraintLayout) rootView, ivArrow, libraryItemInfo,
          libraryItemName, libraryItemThumbnail, viewDisable);
    }
    // Example: if ivArrow is found but libraryItemInfo is not, id equals R.id.libraryItemInfo at
    // the break, and the message is "Missing required view with ID: " followed by that id's
    // resource name, of the form package:id/libraryItemInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
