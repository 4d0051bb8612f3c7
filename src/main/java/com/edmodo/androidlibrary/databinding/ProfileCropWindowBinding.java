/*
 * Holds the views of the profile_crop_window layout under a RelativeLayout root: a CropImageView,
 * a bottom bar with its divider line, and two buttons. A caller inflates the layout or binds an
 * existing root. Either way bind finds the five children in a fixed order and builds the binding
 * only when all are present. Otherwise it throws with the name of the first missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.theartofdev.edmodo.cropper.CropImageView;

@SuppressWarnings("all")
public final class ProfileCropWindowBinding implements ViewBinding {
  /**
   * Returned by getRoot. The other five fields are views found inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final Button rotatePicture;

  @NonNull
  public final Button usePicture;

  /**
   * Takes the views bind located and stores them in final fields. Nothing is re-validated.
   */
  private ProfileCropWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull View bottomLine,
      @NonNull CropImageView cropImageView, @NonNull Button rotatePicture,
      @NonNull Button usePicture) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomLine = bottomLine;
    this.cropImageView = cropImageView;
    this.rotatePicture = rotatePicture;
    this.usePicture = usePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCropWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCropWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches the root. A non-null parent lends layout params, and the
    // addView below performs attachment, throwing when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.profile_crop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCropWindowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Checks go bottomBar, bottomLine, cropImageView, rotatePicture, usePicture. If cropImageView
    // and usePicture are both missing, the break happens at cropImageView and only its ID is
    // reported.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.rotatePicture;
      Button rotatePicture = ViewBindings.findChildViewById(rootView, id);
      if (rotatePicture == null) {
        break missingId;
      }

      id = R.id.usePicture;
      Button usePicture = ViewBindings.findChildViewById(rootView, id);
      if (usePicture == null) {
        break missingId;
      }

      return new ProfileCropWindowBinding((RelativeLayout) rootView, bottomBar, bottomLine,
          cropImageView, rotatePicture, usePicture);
    }
    // id was set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
