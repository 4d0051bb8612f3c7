/*
 * Binds the discover2_card_quiz layout to typed fields: a LinearLayout root holding a FrameLayout,
 * an ImageView and a TextView. Its field names and lookup order match the card-file binding, but
 * it inflates a different layout resource. inflate produces the unattached root and passes it to
 * bind, which checks each child before any instance is built. An absent child becomes a
 * NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class Discover2CardQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFileTypeIcon;

  @NonNull
  public final ImageView ivFileTypeIcon;

  @NonNull
  public final TextView tvLink;

  private Discover2CardQuizBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFileTypeIcon, @NonNull ImageView ivFileTypeIcon,
      @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.flFileTypeIcon = flFileTypeIcon;
    this.ivFileTypeIcon = ivFileTypeIcon;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, so the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, is used only for layout params, and
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.discover2_card_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardQuizBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each assignment to id precedes its lookup, so the value left after a break is the failing
    // id. When flFileTypeIcon is missing the block exits at once with R.id.flFileTypeIcon, and no
    // other lookup runs.
    missingId: {
      id = R.id.flFileTypeIcon;
      FrameLayout flFileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (flFileTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivFileTypeIcon;
      ImageView ivFileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new Discover2CardQuizBinding((LinearLayout) rootView, flFileTypeIcon, ivFileTypeIcon,
          tvLink);
    }
    // The id is resolved to its full resource name so the error points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
