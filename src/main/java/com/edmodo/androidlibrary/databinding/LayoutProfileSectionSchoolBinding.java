/*
 * Binds the school profile section's select button, pending-state text and title. The layout is
 * inflated into a required parent, which becomes the root. bind looks up the three ids once in
 * order and throws with the first missing id's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionSchoolBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnSelectSchool;

  @NonNull
  public final TextView tvPendingState;

  @NonNull
  public final TextView tvSchoolTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument.
   */
  private LayoutProfileSectionSchoolBinding(@NonNull View rootView,
      @NonNull Button btnSelectSchool, @NonNull TextView tvPendingState,
      @NonNull TextView tvSchoolTitle) {
    this.rootView = rootView;
    this.btnSelectSchool = btnSelectSchool;
    this.tvPendingState = tvPendingState;
    this.tvSchoolTitle = tvSchoolTitle;
  }

  /**
   * Returns the same view bind received, which for inflate is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused immediately because this inflate has no form that creates a
    // separate root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_school, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionSchoolBinding bind(@NonNull View rootView) {
    // id holds the id being checked. For example, if only tvSchoolTitle is absent, the first two
    // lookups succeed and the message names tvSchoolTitle.
    int id;
    missingId: {
      id = R.id.btnSelectSchool;
      Button btnSelectSchool = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSchool == null) {
        break missingId;
      }

      id = R.id.tvPendingState;
      TextView tvPendingState = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingState == null) {
        break missingId;
      }

      id = R.id.tvSchoolTitle;
      TextView tvSchoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolTitle == null) {
        break missingId;
      }

      return new LayoutProfileSectionSchoolBinding(rootView, btnSelectSchool, tvPendingState,
          tvSchoolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
