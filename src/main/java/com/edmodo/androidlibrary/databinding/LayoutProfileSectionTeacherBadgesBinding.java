/*
 * Binds the teacher-badges profile section: a frame container, a GridView of badges, an
 * empty-state text and a title. inflate attaches the layout into a required parent and binds that
 * parent as root. bind resolves all four ids once, in the order frame, grid, empty text, title,
 * and throws for the first one it cannot find.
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

public final class LayoutProfileSectionTeacherBadgesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flTeacherBadges;

  /**
   * Only the view reference is kept; no adapter is set here.
   */
  @NonNull
  public final GridView gvTeacherBadges;

  @NonNull
  public final TextView tvTeacherBadgesEmpty;

  @NonNull
  public final TextView tvTeacherBadgesTitle;

  private LayoutProfileSectionTeacherBadgesBinding(@NonNull View rootView,
      @NonNull FrameLayout flTeacherBadges, @NonNull GridView gvTeacherBadges,
      @NonNull TextView tvTeacherBadgesEmpty, @NonNull TextView tvTeacherBadgesTitle) {
    this.rootView = rootView;
    this.flTeacherBadges = flTeacherBadges;
    this.gvTeacherBadges = gvTeacherBadges;
    this.tvTeacherBadgesEmpty = tvTeacherBadgesEmpty;
    this.tvTeacherBadgesTitle = tvTeacherBadgesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The result's getRoot is parent itself rather than a new view.
   */
  @NonNull
  public static LayoutProfileSectionTeacherBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_teacher_badges, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionTeacherBadgesBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView's descendants by id. A view with the right id but a different
    // widget type fails at the assignment with a ClassCastException, not through missingId.
    int id;
    missingId: {
      id = R.id.flTeacherBadges;
      FrameLayout flTeacherBadges = ViewBindings.findChildViewById(rootView, id);
      if (flTeacherBadges == null) {
        break missingId;
      }

      id = R.id.gvTeacherBadges;
      GridView gvTeacherBadges = ViewBindings.findChildViewById(rootView, id);
      if (gvTeacherBadges == null) {
        break missingId;
      }

      id = R.id.tvTeacherBadgesEmpty;
      TextView tvTeacherBadgesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherBadgesEmpty == null) {
        break missingId;
      }

      id = R.id.tvTeacherBadgesTitle;
      TextView tvTeacherBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherBadgesTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which satisfies the @NonNull fields.
      return new LayoutProfileSectionTeacherBadgesBinding(rootView, flTeacherBadges, gvTeacherBadges,
          tvTeacherBadgesEmpty, tvTeacherBadgesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
