/*
 * Holds the views of a removable GIF preview: a RelativeLayout root with a remove-attachment image
 * and the GIF image. inflate creates the layout, leaving it detached unless asked to attach, and
 * hands the root to bind. bind finds both children by id and throws, naming the first one that is
 * absent; it can also wrap a view inflated elsewhere.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.tint.TintableImageView;

public final class LibMessageGifPreviewRemovableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final AutoSizeImageView messageGifImageView;

  private LibMessageGifPreviewRemovableBinding(@NonNull RelativeLayout rootView,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull AutoSizeImageView messageGifImageView) {
    this.rootView = rootView;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.messageGifImageView = messageGifImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageGifPreviewRemovableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageGifPreviewRemovableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, and the parent, when given, only
    // supplies layout params. Attaching happens next by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_message_gif_preview_removable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageGifPreviewRemovableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the error names
      // imageviewRemoveAttachment.
      id = R.id.imageviewRemoveAttachment;
      TintableImageView imageviewRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.messageGifImageView;
      AutoSizeImageView messageGifImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageGifImageView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; otherwise a ClassCastException is
      // thrown after both lookups pass.
      return new LibMessageGifPreviewRemovableBinding((RelativeLayout) rootView,
          imageviewRemoveAttachment, messageGifImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
