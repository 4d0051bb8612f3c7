/*
 * Gives typed access to the settings_library_info layout, a LinearLayout with a title and a detail
 * text view. The inflate overloads create the layout and pass its root to bind. bind finds both
 * text views by id or throws with the name of the one it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SettingsLibraryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView libraryInfoDetail;

  @NonNull
  public final TextView libraryInfoTitle;

  private SettingsLibraryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView libraryInfoDetail, @NonNull TextView libraryInfoTitle) {
    this.rootView = rootView;
    this.libraryInfoDetail = libraryInfoDetail;
    this.libraryInfoTitle = libraryInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLibraryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLibraryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the returned root is the LinearLayout
    // itself and not the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.settings_library_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLibraryInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Detail is looked up before title, so when both are absent the message names
      // libraryInfoDetail.
      id = R.id.libraryInfoDetail;
      TextView libraryInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDetail == null) {
        break missingId;
      }

      id = R.id.libraryInfoTitle;
      TextView libraryInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoTitle == null) {
        break missingId;
      }

      // If the root given to bind is not a LinearLayout, a ClassCastException is thrown here
      // instead.
      return new SettingsLibraryInfoBinding((LinearLayout) rootView, libraryInfoDetail,
          libraryInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
