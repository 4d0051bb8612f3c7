/*
 * Wraps the tv_shape_text_view layout in a holder with one field per child: a FrameLayout root
 * holding a TintableImageView background and a TextView. The inflate overloads build the tree and
 * delegate to bind. bind resolves the children in a fixed order and either returns a complete
 * holder or throws, so no field is ever left null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class TvShapeTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView imageViewBackground;

  @NonNull
  public final TextView textViewText;

  private TvShapeTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull TintableImageView imageViewBackground, @NonNull TextView textViewText) {
    this.rootView = rootView;
    this.imageViewBackground = imageViewBackground;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvShapeTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvShapeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_shape_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvShapeTextViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.imageViewBackground;
      TintableImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackground == null) {
        break missingId;
      }

      // This point is reached only after the background was found. If this lookup fails, id still
      // equals R.id.textViewText at the break, so the message names textViewText rather than the
      // background.
      id = R.id.textViewText;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type fails here with a
      // ClassCastException, after both children were already found.
      return new TvShapeTextViewBinding((FrameLayout) rootView, imageViewBackground, textViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
