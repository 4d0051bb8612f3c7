/*
 * Holds the views of the item_new_attachment layout: a ConstraintLayout root, a progress bar, two
 * ImageViews, two TextViews and a FrameLayout. The root also serves as the public csAttachments
 * field, so both references are the same object. Both inflate overloads end in bind. bind looks up
 * the six real children in order and either builds the binding or throws a NullPointerException
 * naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemNewAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  /**
   * The same object as rootView, set from the root passed to bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout csAttachments;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView libraryItemInfo;

  @NonNull
  public final TextView libraryItemName;

  @NonNull
  public final ImageView libraryItemThumbnail;

  @NonNull
  public final FrameLayout loadingContainer;

  private ItemNewAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EdmCircleProgressBar cpbProgress, @NonNull ConstraintLayout csAttachments,
      @NonNull ImageView ivDelete, @NonNull TextView libraryItemInfo,
      @NonNull TextView libraryItemName, @NonNull ImageView libraryItemThumbnail,
      @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.csAttachments = csAttachments;
    this.ivDelete = ivDelete;
    this.libraryItemInfo = libraryItemInfo;
    this.libraryItemName = libraryItemName;
    this.libraryItemThumbnail = libraryItemThumbnail;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached so parent's layout params apply but root stays the layout's
   * own top view. addView runs only on request and needs a non-null parent.
   */
  @NonNull
  public static ItemNewAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewAttachmentBinding bind(@NonNull View rootView) {
    // Updated before each of the six lookups so that a break reports the view that was not found.
    int id;
    missingId: {
      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      // Not a lookup, so it has no failure path. The cast throws ClassCastException if the root is
      // not a ConstraintLayout, just as the one in the return below would.
      ConstraintLayout csAttachments = (ConstraintLayout) rootView;

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // For example, if cpbProgress and ivDelete are found but libraryItemInfo is not, id stays
      // R.id.libraryItemInfo and the remaining three ids are never searched.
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

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // rootView and csAttachments receive the same view, once cast here and once from the local
      // above.
      return new ItemNewAttachmentBinding((ConstraintLayout) rootView, cpbProgress, csAttachments,
          ivDelete, libraryItemInfo, libraryItemName, libraryItemThumbnail, loadingContainer);
    }
    // getResourceName turns the failed id into package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
