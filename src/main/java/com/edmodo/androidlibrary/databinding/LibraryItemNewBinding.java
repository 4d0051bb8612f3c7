/*
 * Gives typed, null-checked access to the views of the library_item_new layout: a ConstraintLayout
 * root with a retry button and its FrameLayout, two image views named ivArrow and ivMore, name and
 * info text, a thumbnail and an EdmCircleProgressBar. Both inflate overloads build the view tree
 * and then hand it to bind. bind resolves every child id in a fixed order and returns one
 * immutable holder. If any child is absent, it throws instead of returning a partly filled object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class LibraryItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRetryUpload;

  @NonNull
  public final FrameLayout frameLayoutRetryLoading;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView libraryItemInfo;

  @NonNull
  public final TextView libraryItemName;

  @NonNull
  public final ImageView libraryItemThumbnail;

  @NonNull
  public final EdmCircleProgressBar progressBarUploading;

  /**
   * Private, so bind is the only way to create an instance, and every reference reaching these
   * final fields has already passed a null check.
   */
  private LibraryItemNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonRetryUpload,
      @NonNull FrameLayout frameLayoutRetryLoading, @NonNull ImageView ivArrow,
      @NonNull ImageView ivMore, @NonNull TextView libraryItemInfo,
      @NonNull TextView libraryItemName, @NonNull ImageView libraryItemThumbnail,
      @NonNull EdmCircleProgressBar progressBarUploading) {
    this.rootView = rootView;
    this.buttonRetryUpload = buttonRetryUpload;
    this.frameLayoutRetryLoading = frameLayoutRetryLoading;
    this.ivArrow = ivArrow;
    this.ivMore = ivMore;
    this.libraryItemInfo = libraryItemInfo;
    this.libraryItemName = libraryItemName;
    this.libraryItemThumbnail = libraryItemThumbnail;
    this.progressBarUploading = progressBarUploading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes have no parent to be resolved
    // against, and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true the inflater would return the parent
    // instead of the layout root. The parent still supplies the matching LayoutParams. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.library_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryItemNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below.
    // At that point id holds the id of the first view in this lookup order that was not found.
    missingId: {
      id = R.id.buttonRetryUpload;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when nothing has the id. Its result is cast to the declared type, so a view of another
      // class under this id fails with ClassCastException.
      Button buttonRetryUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryUpload == null) {
        break missingId;
      }

      id = R.id.frameLayoutRetryLoading;
      FrameLayout frameLayoutRetryLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutRetryLoading == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      id = R.id.progressBarUploading;
      EdmCircleProgressBar progressBarUploading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUploading == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException after all children were found.
      return new LibraryItemNewBinding((ConstraintLayout) rootView, buttonRetryUpload,
          frameLayoutRetryLoading, ivArrow, ivMore, libraryItemInfo, libraryItemName,
          libraryItemThumbnail, progressBarUploading);
    }
    // For example, if only ivMore is missing, the checks for buttonRetryUpload through ivArrow
    // pass and id is left at R.id.ivMore. The message then ends with that entry's full name in the
    // form package:id/ivMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
