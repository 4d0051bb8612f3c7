/*
 * Binds a card-rooted item layout to typed references for a close button, an attachment preview
 * image and two text views. Callers either inflate the layout through one of the inflate overloads
 * or pass an existing root to bind. Both paths end in bind, which resolves every child by id and
 * throws if any is absent. A returned instance therefore always holds four non-null children plus
 * the CardView root.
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
import com.edmodo.app.widget.MediaPreviewImageView;

/** A view binding class for the stream_layout_trending_post_item layout file. */
public final class StreamLayoutTrendingPostItemBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to CardView, so a root of another type fails
   * with ClassCastException before the constructor runs.
   */
  @NonNull private final CardView rootView;

  @NonNull public final ImageView buttonClose;

  @NonNull public final MediaPreviewImageView ivPostAttachment;

  @NonNull public final TextView tvContent;

  @NonNull public final TextView tvHashtag;

  private StreamLayoutTrendingPostItemBinding(
      @NonNull CardView rootView,
      @NonNull ImageView buttonClose,
      @NonNull MediaPreviewImageView ivPostAttachment,
      @NonNull TextView tvContent,
      @NonNull TextView tvHashtag) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.ivPostAttachment = ivPostAttachment;
    this.tvContent = tvContent;
    this.tvHashtag = tvHashtag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutTrendingPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutTrendingPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches afterwards by hand, so the value
    // handed to bind is the item root itself rather than the parent.
    View root = inflater.inflate(R.layout.stream_layout_trending_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutTrendingPostItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labelled block, it names the
    // first view that was not found; the lookups run in field order.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.ivPostAttachment;
      MediaPreviewImageView ivPostAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivPostAttachment == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHashtag;
      TextView tvHashtag = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtag == null) {
        break missingId;
      }

      return new StreamLayoutTrendingPostItemBinding((CardView) rootView, buttonClose,
          ivPostAttachment, tvContent, tvHashtag);
    }
    // Example: if tvContent is absent, id still holds R.id.tvContent, its resource name is looked
    // up here, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
