/*
 * Binds fragment_select_library, a layout with a LinearLayout root and four AppCompatTextView
 * children. inflate produces the tree and calls bind, which resolves each child by id and builds
 * the holder. A missing child makes bind throw instead of returning a partly filled binding.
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

public final class FragmentSelectLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase while the resource ids are snake_case; for example, tvGoogleDrive is
   * looked up through R.id.tv_google_drive.
   */
  @NonNull
  public final AppCompatTextView tvGoogleDrive;

  @NonNull
  public final AppCompatTextView tvMyDrive;

  @NonNull
  public final AppCompatTextView tvOneDrive;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentSelectLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvGoogleDrive, @NonNull AppCompatTextView tvMyDrive,
      @NonNull AppCompatTextView tvOneDrive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvGoogleDrive = tvGoogleDrive;
    this.tvMyDrive = tvMyDrive;
    this.tvOneDrive = tvOneDrive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_select_library, parent, false);
    // A null parent here throws a NullPointerException when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If this lookup fails, the message carries the resource name ending in id/tv_google_drive,
      // not the field name tvGoogleDrive.
      id = R.id.tv_google_drive;
      AppCompatTextView tvGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleDrive == null) {
        break missingId;
      }

      id = R.id.tv_my_drive;
      AppCompatTextView tvMyDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDrive == null) {
        break missingId;
      }

      id = R.id.tv_one_drive;
      AppCompatTextView tvOneDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDrive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSelectLibraryBinding((LinearLayout) rootView, tvGoogleDrive, tvMyDrive,
          tvOneDrive, tvTitle);
    }
    // Only the first missing id is reported, because the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
