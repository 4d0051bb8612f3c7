/*
 * Binds a badges section whose layout is inflated straight into a caller-supplied parent. The
 * section holds a frame, a grid of badges, and two text views for the title and an empty state.
 * inflate adds the layout's content to parent and then binds parent itself, so the root is the
 * caller's ViewGroup, not a new view.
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

public final class LayoutProfileSectionBadgesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flBadges;

  @NonNull
  public final GridView gvBadges;

  @NonNull
  public final TextView tvBadgesEmpty;

  @NonNull
  public final TextView tvBadgesTitle;

  private LayoutProfileSectionBadgesBinding(@NonNull View rootView,
      @NonNull FrameLayout flBadges, @NonNull GridView gvBadges,
      @NonNull TextView tvBadgesEmpty, @NonNull TextView tvBadgesTitle) {
    this.rootView = rootView;
    this.flBadges = flBadges;
    this.gvBadges = gvBadges;
    this.tvBadgesEmpty = tvBadgesEmpty;
    this.tvBadgesTitle = tvBadgesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This form has no detached mode. parent is required because the binding's root is parent
   * itself.
   */
  @NonNull
  public static LayoutProfileSectionBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This explicit check raises a
    // NullPointerException with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_badges, parent);
    // bind receives parent, so the lookups below search everything under parent, not only the
    // views just added.
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionBadgesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flBadges;
      FrameLayout flBadges = ViewBindings.findChildViewById(rootView, id);
      if (flBadges == null) {
        break missingId;
      }

      id = R.id.gvBadges;
      GridView gvBadges = ViewBindings.findChildViewById(rootView, id);
      if (gvBadges == null) {
        break missingId;
      }

      id = R.id.tvBadgesEmpty;
      TextView tvBadgesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgesEmpty == null) {
        break missingId;
      }

      id = R.id.tvBadgesTitle;
      TextView tvBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgesTitle == null) {
        break missingId;
      }

      return new LayoutProfileSectionBadgesBinding(rootView, flBadges, gvBadges, tvBadgesEmpty,
          tvBadgesTitle);
    }
    // This is reached only after a break. flBadges is checked first, so if both flBadges and
    // gvBadges are absent, the message names flBadges.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
