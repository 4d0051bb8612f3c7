/*
 * Binds the discover2_card_publisher layout to typed fields: a LinearLayout root holding two
 * ImageViews and two TextViews. The inflate overloads inflate the layout unattached and delegate
 * to bind. bind fills the four fields in a fixed order and builds the instance only when none is
 * missing. The first absent id is reported by resource name in a NullPointerException.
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

public final class Discover2CardPublisherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCreatorAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and trusts its arguments to be non-null, because bind checks each
   * one before calling it.
   */
  private Discover2CardPublisherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCreatorAvatar, @NonNull ImageView ivMore,
      @NonNull TextView tvCreatorName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.ivMore = ivMore;
    this.tvCreatorName = tvCreatorName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardPublisherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardPublisherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. It is never given the view here
    // unless attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.discover2_card_publisher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardPublisherBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw below. The last
    // value written to id is the one reported; for a missing ivMore that is R.id.ivMore, and the
    // two TextView lookups never run.
    missingId: {
      id = R.id.ivCreatorAvatar;
      ImageView ivCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, even if all four
      // children were found.
      return new Discover2CardPublisherBinding((LinearLayout) rootView, ivCreatorAvatar, ivMore,
          tvCreatorName, tvTitle);
    }
    // Converting the id to its resource name gives a readable message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
