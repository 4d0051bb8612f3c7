/*
 * Wraps the stream_enterprise_new_message_header_item layout so callers get typed references to
 * its avatar, camera image and new-message text without repeated lookups. Both inflate overloads
 * end in bind. bind resolves every required child once, in a fixed order, and either returns a
 * fully populated instance or throws an exception naming the first missing id. Instances are
 * immutable holders and share no state.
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

public final class StreamEnterpriseNewMessageHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not a raw view: bind passes the child found under R.id.ivAvatar to
   * TvImageViewBinding.bind, so that child's own views are reached through this nested binding.
   */
  @NonNull
  public final TvImageViewBinding ivAvatar;

  @NonNull
  public final TintableImageView ivTakePicture;

  @NonNull
  public final TextView tvNewMessage;

  /**
   * Private so that bind is the only way to construct an instance, which keeps every field
   * non-null.
   */
  private StreamEnterpriseNewMessageHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TvImageViewBinding ivAvatar, @NonNull TintableImageView ivTakePicture,
      @NonNull TextView tvNewMessage) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTakePicture = ivTakePicture;
    this.tvNewMessage = tvNewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamEnterpriseNewMessageHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEnterpriseNewMessageHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false makes inflate return the layout root rather than the parent, which bind
    // needs, while the parent still supplies the root's layout params. If attachToParent is true
    // and parent is null, addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.stream_enterprise_new_message_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamEnterpriseNewMessageHeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      TvImageViewBinding binding_ivAvatar = TvImageViewBinding.bind(ivAvatar);

      id = R.id.ivTakePicture;
      TintableImageView ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.tvNewMessage;
      TextView tvNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessage == null) {
        break missingId;
      }

      return new StreamEnterpriseNewMessageHeaderItemBinding((LinearLayout) rootView,
          binding_ivAvatar, ivTakePicture, tvNewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
