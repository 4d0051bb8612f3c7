/*
 * Gives typed access to the R.layout.lib_inline_video_item views: a CardView root holding two
 * ImageViews and a TextView. inflate hands the new root to bind, and LibMessageAttachmentsBinding
 * calls bind directly on its cardViewVideoContainer view. Only three children are looked up,
 * because the container field is the root itself.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibInlineVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private root, so callers can use either this field or getRoot().
   */
  @NonNull
  public final CardView cardViewVideoContainer;

  @NonNull
  public final ImageView imageViewPlayBtn;

  @NonNull
  public final ImageView imageViewVideoPreview;

  @NonNull
  public final TextView textViewVideoTitle;

  private LibInlineVideoItemBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewVideoContainer, @NonNull ImageView imageViewPlayBtn,
      @NonNull ImageView imageViewVideoPreview, @NonNull TextView textViewVideoTitle) {
    this.rootView = rootView;
    this.cardViewVideoContainer = cardViewVideoContainer;
    this.imageViewPlayBtn = imageViewPlayBtn;
    this.imageViewVideoPreview = imageViewVideoPreview;
    this.textViewVideoTitle = textViewVideoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LibInlineVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibInlineVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so parent must be non-null whenever attachToParent is
    // true; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.lib_inline_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibInlineVideoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a CardView throws
      // ClassCastException and no lookup is tried.
      CardView cardViewVideoContainer = (CardView) rootView;

      id = R.id.imageViewPlayBtn;
      ImageView imageViewPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayBtn == null) {
        break missingId;
      }

      id = R.id.imageViewVideoPreview;
      ImageView imageViewVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoPreview == null) {
        break missingId;
      }

      id = R.id.textViewVideoTitle;
      TextView textViewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoTitle == null) {
        break missingId;
      }

      return new LibInlineVideoItemBinding((CardView) rootView, cardViewVideoContainer,
          imageViewPlayBtn, imageViewVideoPreview, textViewVideoTitle);
    }
    // Only the three child ids can reach this point, because every break follows an id assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
