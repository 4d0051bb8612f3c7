/*
 * Binds a district-badges section built inside the caller's parent. The section holds a
 * FrameLayout, a GridView of district badges, and text views for its title and empty state.
 * inflate adds the content to parent and binds parent; bind may also be called on a view that
 * already holds the content. Every field is final and set once, so the holder reflects the views
 * found at bind time and never re-runs the lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionDistrictBadgesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flDistrictBadges;

  @NonNull
  public final GridView gvDistrictBadges;

  @NonNull
  public final TextView tvDistrictBadgesEmpty;

  @NonNull
  public final TextView tvDistrictBadgesTitle;

  private LayoutProfileSectionDistrictBadgesBinding(@NonNull View rootView,
      @NonNull FrameLayout flDistrictBadges, @NonNull GridView gvDistrictBadges,
      @NonNull TextView tvDistrictBadgesEmpty, @NonNull TextView tvDistrictBadgesTitle) {
    this.rootView = rootView;
    this.flDistrictBadges = flDistrictBadges;
    this.gvDistrictBadges = gvDistrictBadges;
    this.tvDistrictBadgesEmpty = tvDistrictBadgesEmpty;
    this.tvDistrictBadgesTitle = tvDistrictBadgesTitle;
  }

  /**
   * When the binding is built through inflate, this is the caller's parent, which may hold other
   * children besides this section's views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionDistrictBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached immediately. Unlike the three-argument pattern, there is no deferred
    // addView step.
    inflater.inflate(R.layout.layout_profile_section_district_badges, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionDistrictBadgesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flDistrictBadges;
      FrameLayout flDistrictBadges = ViewBindings.findChildViewById(rootView, id);
      if (flDistrictBadges == null) {
        break missingId;
      }

      id = R.id.gvDistrictBadges;
      GridView gvDistrictBadges = ViewBindings.findChildViewById(rootView, id);
      if (gvDistrictBadges == null) {
        break missingId;
      }

      id = R.id.tvDistrictBadgesEmpty;
      TextView tvDistrictBadgesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrictBadgesEmpty == null) {
        break missingId;
      }

      id = R.id.tvDistrictBadgesTitle;
      TextView tvDistrictBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrictBadgesTitle == null) {
        break missingId;
      }

      return new LayoutProfileSectionDistrictBadgesBinding(rootView, flDistrictBadges,
          gvDistrictBadges, tvDistrictBadgesEmpty, tvDistrictBadgesTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, and that
    // exception would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
