/*
 * Binds a classmates section added into a caller-supplied parent. The section holds a FrameLayout,
 * a GridView of classmates, and text views for the title and an empty state. Because inflate
 * attaches the layout to parent and then binds parent, getRoot returns that same parent; the
 * holder keeps no separate root for the layout. bind can also wrap any view that already contains
 * the four ids.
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

public final class LayoutProfileSectionClassmatesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flClassmates;

  @NonNull
  public final GridView gvClassmates;

  @NonNull
  public final TextView tvClassmatesEmpty;

  @NonNull
  public final TextView tvClassmatesTitle;

  private LayoutProfileSectionClassmatesBinding(@NonNull View rootView,
      @NonNull FrameLayout flClassmates, @NonNull GridView gvClassmates,
      @NonNull TextView tvClassmatesEmpty, @NonNull TextView tvClassmatesTitle) {
    this.rootView = rootView;
    this.flClassmates = flClassmates;
    this.gvClassmates = gvClassmates;
    this.tvClassmatesEmpty = tvClassmatesEmpty;
    this.tvClassmatesTitle = tvClassmatesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike single-root layouts, there is no overload without parent or with an attach flag, so the
   * content always ends up inside parent.
   */
  @NonNull
  public static LayoutProfileSectionClassmatesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent immediately.
    inflater.inflate(R.layout.layout_profile_section_classmates, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionClassmatesBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so at the throw it holds the id of the first
    // view not found.
    int id;
    missingId: {
      id = R.id.flClassmates;
      FrameLayout flClassmates = ViewBindings.findChildViewById(rootView, id);
      if (flClassmates == null) {
        break missingId;
      }

      id = R.id.gvClassmates;
      GridView gvClassmates = ViewBindings.findChildViewById(rootView, id);
      if (gvClassmates == null) {
        break missingId;
      }

      id = R.id.tvClassmatesEmpty;
      TextView tvClassmatesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvClassmatesEmpty == null) {
        break missingId;
      }

      id = R.id.tvClassmatesTitle;
      TextView tvClassmatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClassmatesTitle == null) {
        break missingId;
      }

      // All four views were found by this point, so no field of the result is null.
      return new LayoutProfileSectionClassmatesBinding(rootView, flClassmates, gvClassmates,
          tvClassmatesEmpty, tvClassmatesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
