/*
 * Binds the discover2_card_file layout to typed fields: a LinearLayout root holding a FrameLayout,
 * an ImageView and a TextView. Both inflate overloads inflate the layout without attaching it and
 * hand the root to bind. bind finds each child by id in a fixed order and builds the instance only
 * when all three exist, so every public field is non-null. A missing child ends in a
 * NullPointerException that names its resource.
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

public final class Discover2CardFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFileTypeIcon;

  @NonNull
  public final ImageView ivFileTypeIcon;

  @NonNull
  public final TextView tvLink;

  private Discover2CardFileBinding(@NonNull LinearLayout rootView,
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
  public static Discover2CardFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by the addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.discover2_card_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it still holds the failing id. If only tvLink
    // is absent, id equals R.id.tvLink.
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

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new Discover2CardFileBinding((LinearLayout) rootView, flFileTypeIcon, ivFileTypeIcon,
          tvLink);
    }
    // getResourceName turns the int id into the package:type/entry form, so the message ends in
    // something like ":id/tvLink" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
