/*
 * Holds the views of the media_gallery_bottom_sheet_fragment layout. inflate creates the tree from
 * the resource, attaches it to a parent only on request, and passes the root to bind. bind finds
 * six children by id: three TintableImageViews, a RecyclerView, a LinearLayout container and a
 * title TextView. It stores them, together with the LinearLayout root, in final public fields.
 * Callers wire listeners and adapters through these fields after a single bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class MediaGalleryBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintableImageView imageViewCloseMediaGallery;

  @NonNull
  public final TintableImageView imageViewOpenGallery;

  @NonNull
  public final TintableImageView imageViewTakePhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideOptionsContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Instances come only from bind, which calls this constructor once all six lookups have returned
   * non-null views. The NonNull annotations on the fields therefore always hold.
   */
  private MediaGalleryBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TintableImageView imageViewCloseMediaGallery,
      @NonNull TintableImageView imageViewOpenGallery,
      @NonNull TintableImageView imageViewTakePhoto, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sideOptionsContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageViewCloseMediaGallery = imageViewCloseMediaGallery;
    this.imageViewOpenGallery = imageViewOpenGallery;
    this.imageViewTakePhoto = imageViewTakePhoto;
    this.recyclerView = recyclerView;
    this.sideOptionsContainer = sideOptionsContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root gets no parent layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only affects the root's layout params. Adding to the parent is done by
    // the explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.media_gallery_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in a fixed order and the block is left at the first null. For example,
    // if recyclerView is missing, the three image views are found, id is left at
    // R.id.recyclerView, and sideOptionsContainer and titleTextView are not searched.
    missingId: {
      id = R.id.imageViewCloseMediaGallery;
      TintableImageView imageViewCloseMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseMediaGallery == null) {
        break missingId;
      }

      id = R.id.imageViewOpenGallery;
      TintableImageView imageViewOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOpenGallery == null) {
        break missingId;
      }

      id = R.id.imageViewTakePhoto;
      TintableImageView imageViewTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTakePhoto == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sideOptionsContainer;
      LinearLayout sideOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideOptionsContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All children were found by now. The cast still throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new MediaGalleryBottomSheetFragmentBinding((LinearLayout) rootView,
          imageViewCloseMediaGallery, imageViewOpenGallery, imageViewTakePhoto, recyclerView,
          sideOptionsContainer, titleTextView);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
