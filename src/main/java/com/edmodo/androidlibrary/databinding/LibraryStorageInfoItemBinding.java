/*
 * Binds the library_storage_info_item layout, a RelativeLayout root holding an icon ImageView, a
 * LinearLayout named llLibraryStorageInfo and a detail TextView. inflate builds the tree,
 * optionally adds it to a parent and calls bind. bind checks each child id in order and builds the
 * holder only when all three are present.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibraryStorageInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llLibraryStorageInfo;

  @NonNull
  public final TextView tvDetail;

  private LibraryStorageInfoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llLibraryStorageInfo,
      @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llLibraryStorageInfo = llLibraryStorageInfo;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStorageInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryStorageInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. If it were attached during inflation, the
    // inflater would return the parent and bind would search the wrong root. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.library_storage_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStorageInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order ivIcon, llLibraryStorageInfo, tvDetail decides which id is reported when several
    // are missing, because the first null breaks out.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llLibraryStorageInfo;
      // The result is cast to LinearLayout, so another view class under this id throws
      // ClassCastException rather than reaching the missing-view path.
      LinearLayout llLibraryStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLibraryStorageInfo == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // bind accepts only a RelativeLayout root. Other roots throw ClassCastException at this
      // cast.
      return new LibraryStorageInfoItemBinding((RelativeLayout) rootView, ivIcon,
          llLibraryStorageInfo, tvDetail);
    }
    // For example, with ivIcon present and llLibraryStorageInfo missing, id stays at
    // R.id.llLibraryStorageInfo and the message ends with package:id/llLibraryStorageInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
