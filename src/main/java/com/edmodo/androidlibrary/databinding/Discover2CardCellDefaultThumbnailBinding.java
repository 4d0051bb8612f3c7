/*
 * Binds the discover2_card_cell_default_thumbnail layout, whose LinearLayout root is itself one of
 * the exposed fields, together with an image view and a text view. Both inflate overloads delegate
 * to bind. bind casts the root first and then resolves the two child ids in order. Construction
 * happens only if both children are found; otherwise bind throws a NullPointerException naming the
 * first missing id.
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

public final class Discover2CardCellDefaultThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flDefaultThumbnail;

  @NonNull
  public final ImageView ivResourceIcon;

  @NonNull
  public final TextView tvResourceType;

  private Discover2CardCellDefaultThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flDefaultThumbnail, @NonNull ImageView ivResourceIcon,
      @NonNull TextView tvResourceType) {
    this.rootView = rootView;
    this.flDefaultThumbnail = flDefaultThumbnail;
    this.ivResourceIcon = ivResourceIcon;
    this.tvResourceType = tvResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellDefaultThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellDefaultThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. Attaching is a separate step that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discover2_card_cell_default_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellDefaultThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // flDefaultThumbnail is the root view itself rather than a child lookup, so it never
      // triggers the missing-view error and is the same object getRoot returns. This cast runs
      // before any lookup, so a non-LinearLayout root throws ClassCastException before any id is
      // checked.
      LinearLayout flDefaultThumbnail = (LinearLayout) rootView;

      // The first id checked: if the image is absent, the lookup for tvResourceType is skipped and
      // this id is reported.
      id = R.id.ivResourceIcon;
      ImageView ivResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceIcon == null) {
        break missingId;
      }

      id = R.id.tvResourceType;
      TextView tvResourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceType == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as flDefaultThumbnail, so both fields
      // point to the same LinearLayout.
      return new Discover2CardCellDefaultThumbnailBinding((LinearLayout) rootView,
          flDefaultThumbnail, ivResourceIcon, tvResourceType);
    }
    // id is always assigned before any break, so it names the child whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
