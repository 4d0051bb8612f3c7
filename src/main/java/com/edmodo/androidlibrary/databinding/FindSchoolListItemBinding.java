/*
 * Binds the find_school_list_item layout: a RelativeLayout row with a TintableImageView and two
 * TextViews. inflate creates the row and bind looks up the three children in order. It returns a
 * binding only if all three exist and otherwise throws NullPointerException with the missing
 * view's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class FindSchoolListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TintableImageView, so a view of another class under this id makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TintableImageView imageviewArrowRight;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewSchoolName;

  private FindSchoolListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TintableImageView imageviewArrowRight, @NonNull TextView textviewLocation,
      @NonNull TextView textviewSchoolName) {
    this.rootView = rootView;
    this.imageviewArrowRight = imageviewArrowRight;
    this.textviewLocation = textviewLocation;
    this.textviewSchoolName = textviewSchoolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindSchoolListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindSchoolListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the row itself instead of parent; parent, if given, only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.find_school_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindSchoolListItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // For example, a row lacking textviewLocation breaks at the second step and the message names
    // textviewLocation, leaving textviewSchoolName unchecked.
    missingId: {
      id = R.id.imageviewArrowRight;
      TintableImageView imageviewArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrowRight == null) {
        break missingId;
      }

      id = R.id.textviewLocation;
      TextView textviewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocation == null) {
        break missingId;
      }

      id = R.id.textviewSchoolName;
      TextView textviewSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (textviewSchoolName == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a RelativeLayout.
      return new FindSchoolListItemBinding((RelativeLayout) rootView, imageviewArrowRight,
          textviewLocation, textviewSchoolName);
    }
    // The id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
