/*
 * Gives typed access to sliding_menu_school_district_layout, whose views are inflated directly
 * into a caller-supplied parent rather than under a root of their own. The binding's root is that
 * parent, typed only as View. It exposes a school container and a district container, each with a
 * label and a badge count text view. There is only the two-argument inflate, because the content
 * always needs an existing parent to hold it. bind must be given the view that already contains
 * these children.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SlidingMenuSchoolDistrictLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout districtContainer;

  @NonNull
  public final TextView districtTextView;

  @NonNull
  public final ConstraintLayout schoolContainer;

  @NonNull
  public final TextView schoolTextView;

  @NonNull
  public final TextView textViewDistrictBadgeCount;

  @NonNull
  public final TextView textViewSchoolBadgeCount;

  private SlidingMenuSchoolDistrictLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout districtContainer, @NonNull TextView districtTextView,
      @NonNull ConstraintLayout schoolContainer, @NonNull TextView schoolTextView,
      @NonNull TextView textViewDistrictBadgeCount, @NonNull TextView textViewSchoolBadgeCount) {
    this.rootView = rootView;
    this.districtContainer = districtContainer;
    this.districtTextView = districtTextView;
    this.schoolContainer = schoolContainer;
    this.schoolTextView = schoolTextView;
    this.textViewDistrictBadgeCount = textViewDistrictBadgeCount;
    this.textViewSchoolBadgeCount = textViewSchoolBadgeCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuSchoolDistrictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The non-null annotation does not stop a null at runtime. This explicit check throws before
    // anything is inflated, naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated views to parent. Its return value is ignored
    // because parent is what bind searches next.
    inflater.inflate(R.layout.sliding_menu_school_district_layout, parent);
    // bind is given parent itself, so the binding's root is parent and getRoot returns the
    // caller's own view group.
    return bind(parent);
  }

  @NonNull
  public static SlidingMenuSchoolDistrictLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the failing id for the exception.
    // Lookups run in field order and stop at the first missing view.
    missingId: {
      id = R.id.districtContainer;
      ConstraintLayout districtContainer = ViewBindings.findChildViewById(rootView, id);
      if (districtContainer == null) {
        break missingId;
      }

      id = R.id.districtTextView;
      TextView districtTextView = ViewBindings.findChildViewById(rootView, id);
      if (districtTextView == null) {
        break missingId;
      }

      id = R.id.schoolContainer;
      ConstraintLayout schoolContainer = ViewBindings.findChildViewById(rootView, id);
      if (schoolContainer == null) {
        break missingId;
      }

      id = R.id.schoolTextView;
      TextView schoolTextView = ViewBindings.findChildViewById(rootView, id);
      if (schoolTextView == null) {
        break missingId;
      }

      id = R.id.textViewDistrictBadgeCount;
      TextView textViewDistrictBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistrictBadgeCount == null) {
        break missingId;
      }

      id = R.id.textViewSchoolBadgeCount;
      TextView textViewSchoolBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSchoolBadgeCount == null) {
        break missingId;
      }

      // rootView is passed without a cast because the root field is typed as View. Unlike the
      // other bindings here, any view type is accepted as root.
      return new SlidingMenuSchoolDistrictLayoutBinding(rootView, districtContainer,
          districtTextView, schoolContainer, schoolTextView, textViewDistrictBadgeCount,
          textViewSchoolBadgeCount);
    }
    // The integer id is turned into its resource name so the exception message shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
