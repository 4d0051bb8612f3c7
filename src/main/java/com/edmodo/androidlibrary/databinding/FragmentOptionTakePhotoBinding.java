/*
 * Provides typed access to the three AppCompatTextViews of the fragment_option_take_photo layout
 * under its LinearLayout root. Either inflate overload ends in bind, which looks each child up by
 * id. bind returns a binding only when all three exist and otherwise throws with the missing id's
 * name.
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

public final class FragmentOptionTakePhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because of the cast in bind, the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVideo;

  private FragmentOptionTakePhotoBinding(@NonNull LinearLayout rootView,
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
  public static FragmentOptionTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself. The parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_option_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionTakePhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order is tv_image, tv_title, tv_video, so when several are absent, the earliest one
      // in that order is named.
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

      return new FragmentOptionTakePhotoBinding((LinearLayout) rootView, tvImage, tvTitle, tvVideo);
    }
    // id holds the last id tried. With only tv_video missing, both earlier lookups pass and the
    // message names tv_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
