/*
 * Binds a LinearLayout-rooted header row holding an avatar sub-layout, a take-picture image and a
 * text view. The avatar entry is an included layout, so it is stored as a TvImageViewBinding built
 * from the found view rather than as a raw view. Both inflate overloads funnel into bind, which
 * checks ids in a fixed order and throws naming the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

/** A view binding class for the stream_new_message_header_item layout file. */
public final class StreamNewMessageHeaderItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Wraps the included avatar layout; its inner views are reached through this binding rather than
   * directly.
   */
  @NonNull public final TvImageViewBinding imageViewAvatar;

  @NonNull public final TintableImageView imageViewTakePicture;

  @NonNull public final TextView textViewNewMessage;

  private StreamNewMessageHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull TintableImageView imageViewTakePicture, @NonNull TextView textViewNewMessage) {
    this.rootView = rootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewTakePicture = imageViewTakePicture;
    this.textViewNewMessage = textViewNewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamNewMessageHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamNewMessageHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked, so the view passed to bind is the row's
    // root rather than parent.
    View root = inflater.inflate(R.layout.stream_new_message_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamNewMessageHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewAvatar;
      // Looked up as a plain View because it only serves as the root handed to
      // TvImageViewBinding.bind.
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // Bound before imageViewTakePicture and textViewNewMessage are looked up, so anything thrown
      // from this nested bind surfaces ahead of a missing-id error for those later views.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.imageViewTakePicture;
      TintableImageView imageViewTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTakePicture == null) {
        break missingId;
      }

      id = R.id.textViewNewMessage;
      TextView textViewNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewMessage == null) {
        break missingId;
      }

      return new StreamNewMessageHeaderItemBinding((LinearLayout) rootView,
          binding_imageViewAvatar, imageViewTakePicture, textViewNewMessage);
    }
    // Only reached after a break; id then holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
