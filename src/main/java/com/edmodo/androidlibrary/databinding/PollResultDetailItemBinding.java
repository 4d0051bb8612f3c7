/*
 * Binds one poll result detail row, with an image and two text views, to final typed fields.
 * inflate creates the row and passes it to bind, which checks tvImageView, tvMessageStudent and
 * tvName in that order and returns a binding only when all three exist. On the first absent view
 * it throws a NullPointerException naming that id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class PollResultDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as an ImageView, so the view under R.id.tvImageView must be an ImageView or subclass for
   * bind's assignment to succeed.
   */
  @NonNull
  public final ImageView tvImageView;

  @NonNull
  public final TextView tvMessageStudent;

  @NonNull
  public final TextView tvName;

  private PollResultDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvImageView, @NonNull TextView tvMessageStudent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvImageView = tvImageView;
    this.tvMessageStudent = tvMessageStudent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the row root as the returned view, so bind searches the row itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.poll_result_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvImageView;
      ImageView tvImageView = ViewBindings.findChildViewById(rootView, id);
      if (tvImageView == null) {
        break missingId;
      }

      id = R.id.tvMessageStudent;
      TextView tvMessageStudent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStudent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new PollResultDetailItemBinding((LinearLayout) rootView, tvImageView, tvMessageStudent,
          tvName);
    }
    // Example: with tvImageView found and tvMessageStudent missing, id is R.id.tvMessageStudent
    // and tvName is never searched. The message reads the prefix followed by that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
