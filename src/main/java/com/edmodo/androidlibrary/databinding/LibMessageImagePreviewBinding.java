/*
 * Binds the message image preview layout: a PercentRelativeLayout holding four preview image
 * views, a FrameLayout named imageFourContainer, an overflow-count text and two spacer views.
 * inflate creates the layout and passes its root to bind, which can also wrap a view inflated
 * elsewhere. bind looks up each child by id in a fixed order and takes the root itself as
 * imagePreviewContainer. It throws on the first absent id, naming it, so a returned binding has
 * every field non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.MediaPreviewImageView;

public final class LibMessageImagePreviewBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final View horizontalSpacer;

  @NonNull
  public final FrameLayout imageFourContainer;

  /**
   * This is not a child: bind stores the root view here, so this field and getRoot return the same
   * PercentRelativeLayout.
   */
  @NonNull
  public final PercentRelativeLayout imagePreviewContainer;

  @NonNull
  public final MediaPreviewImageView imageViewImageFour;

  @NonNull
  public final MediaPreviewImageView imageViewImageOne;

  @NonNull
  public final MediaPreviewImageView imageViewImageThree;

  @NonNull
  public final MediaPreviewImageView imageViewImageTwo;

  @NonNull
  public final TextView textViewMoreImagesCount;

  @NonNull
  public final View verticalSpacer;

  private LibMessageImagePreviewBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull View horizontalSpacer, @NonNull FrameLayout imageFourContainer,
      @NonNull PercentRelativeLayout imagePreviewContainer,
      @NonNull MediaPreviewImageView imageViewImageFour,
      @NonNull MediaPreviewImageView imageViewImageOne,
      @NonNull MediaPreviewImageView imageViewImageThree,
      @NonNull MediaPreviewImageView imageViewImageTwo, @NonNull TextView textViewMoreImagesCount,
      @NonNull View verticalSpacer) {
    this.rootView = rootView;
    this.horizontalSpacer = horizontalSpacer;
    this.imageFourContainer = imageFourContainer;
    this.imagePreviewContainer = imagePreviewContainer;
    this.imageViewImageFour = imageViewImageFour;
    this.imageViewImageOne = imageViewImageOne;
    this.imageViewImageThree = imageViewImageThree;
    this.imageViewImageTwo = imageViewImageTwo;
    this.textViewMoreImagesCount = textViewMoreImagesCount;
    this.verticalSpacer = verticalSpacer;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout attributes are not turned into layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, and a non-null parent only
    // supplies layout params. The parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.lib_message_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching. When a view is absent and the break jumps past the
    // return, id names exactly that view for the error below.
    missingId: {
      id = R.id.horizontalSpacer;
      View horizontalSpacer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpacer == null) {
        break missingId;
      }

      id = R.id.imageFourContainer;
      FrameLayout imageFourContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageFourContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws a
      // ClassCastException here, after horizontalSpacer and imageFourContainer have been found.
      PercentRelativeLayout imagePreviewContainer = (PercentRelativeLayout) rootView;

      // The lookup order is not numeric: Four comes before One, Three and Two. If several images
      // are missing, the error therefore names imageViewImageFour first.
      id = R.id.imageViewImageFour;
      MediaPreviewImageView imageViewImageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImageFour == null) {
        break missingId;
      }

      id = R.id.imageViewImageOne;
      MediaPreviewImageView imageViewImageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImageOne == null) {
        break missingId;
      }

      id = R.id.imageViewImageThree;
      MediaPreviewImageView imageViewImageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImageThree == null) {
        break missingId;
      }

      id = R.id.imageViewImageTwo;
      MediaPreviewImageView imageViewImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImageTwo == null) {
        break missingId;
      }

      id = R.id.textViewMoreImagesCount;
      TextView textViewMoreImagesCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreImagesCount == null) {
        break missingId;
      }

      id = R.id.verticalSpacer;
      View verticalSpacer = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpacer == null) {
        break missingId;
      }

      return new LibMessageImagePreviewBinding((PercentRelativeLayout) rootView, horizontalSpacer,
          imageFourContainer, imagePreviewContainer, imageViewImageFour, imageViewImageOne,
          imageViewImageThree, imageViewImageTwo, textViewMoreImagesCount, verticalSpacer);
    }
    // Builds a message such as one ending in id/verticalSpacer when that spacer is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
