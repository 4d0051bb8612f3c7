/*
 * Binds the library_item layout, a library item row: thumbnail, name, info, more menu, and the
 * upload progress and retry views. Both inflate paths end in bind, which finds each required child
 * by id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Root is a LinearLayout holding seven required children, including the upload progress bar and
 * the retry button and frame; all are final and set once.
 */
public final class LibraryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, so the view under this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView buttonRetryUpload;

  /**
   * A FrameLayout looked up like any leaf child; its own children are not bound here.
   */
  @NonNull
  public final FrameLayout frameLayoutRetryLoading;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView libraryItemInfo;

  @NonNull
  public final TextView libraryItemName;

  @NonNull
  public final ImageView libraryItemThumbnail;

  @NonNull
  public final ProgressBar progressBarUploading;

  private LibraryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonRetryUpload,
      @NonNull FrameLayout frameLayoutRetryLoading, @NonNull ImageView ivMore,
      @NonNull TextView libraryItemInfo, @NonNull TextView libraryItemName,
      @NonNull ImageView libraryItemThumbnail, @NonNull ProgressBar progressBarUploading) {
    this.rootView = rootView;
    this.buttonRetryUpload = buttonRetryUpload;
    this.frameLayoutRetryLoading = frameLayoutRetryLoading;
    this.ivMore = ivMore;
    this.libraryItemInfo = libraryItemInfo;
    this.libraryItemName = libraryItemName;
    this.libraryItemThumbnail = libraryItemThumbnail;
    this.progressBarUploading = progressBarUploading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so the layout attributes of the row root are dropped;
    // list adapters usually need the three-argument form with the list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters while attachToRoot stays false; when
    // attachToParent is true, addView attaches the root, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, buttonRetryUpload first and progressBarUploading last; the first
    // null ends the block.
    missingId: {
      id = R.id.buttonRetryUpload;
      ImageView buttonRetryUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryUpload == null) {
        break missingId;
      }

      id = R.id.frameLayoutRetryLoading;
      FrameLayout frameLayoutRetryLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutRetryLoading == null) {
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
      // Declared as ProgressBar, so a view of another class under this id throws
      // ClassCastException on assignment.
      ProgressBar progressBarUploading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUploading == null) {
        break missingId;
      }

      // Three ImageView and two TextView parameters share types, so reordering these arguments
      // would compile but bind the wrong views; the order must follow the constructor.
      return new LibraryItemBinding((LinearLayout) rootView, buttonRetryUpload,
          frameLayoutRetryLoading, ivMore, libraryItemInfo, libraryItemName, libraryItemThumbnail,
          progressBarUploading);
    }
    // Example: with frameLayoutRetryLoading and ivMore both missing, buttonRetryUpload is found,
    // the next lookup breaks out, and only frameLayoutRetryLoading is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
