/*
 * Wraps the fragment_option_select_picture layout, whose LinearLayout root holds three
 * AppCompatTextViews, in a binding with one typed field per view. inflate builds the tree and
 * passes its root to bind, which resolves tv_image, tv_title and tv_video and throws on the first
 * it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentOptionSelectPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields take the camelCase form of the snake_case ids used in bind; for example, tv_image
   * becomes tvImage.
   */
  @NonNull
  public final AppCompatTextView tvImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVideo;

  private FragmentOptionSelectPictureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvImage, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvVideo) {
    this.rootView = rootView;
    this.tvImage = tvImage;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below, so bind gets the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_option_select_picture, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionSelectPictureBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checked first, so if tv_image and tv_video are both absent, the message names tv_image.
      id = R.id.tv_image;
      AppCompatTextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video;
      AppCompatTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a LinearLayout.
      return new FragmentOptionSelectPictureBinding((LinearLayout) rootView, tvImage, tvTitle,
          tvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
