/*
 * Binds the schedule profile section: a nested class-details item wrapped in its own binding, a
 * RecyclerView for schedule rows and a title. inflate puts the layout into a required parent and
 * binds that parent as root. bind checks the ids in the order details, list, title and throws on
 * the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionScheduleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is a binding rather than a view, created from the view found under
   * R.id.layoutClassDetails; use its fields to reach the item's children.
   */
  @NonNull
  public final ClassScheduleItemBinding layoutClassDetails;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvScheduleTitle;

  private LayoutProfileSectionScheduleBinding(@NonNull View rootView,
      @NonNull ClassScheduleItemBinding layoutClassDetails, @NonNull RecyclerView rvSchedule,
      @NonNull TextView tvScheduleTitle) {
    this.rootView = rootView;
    this.layoutClassDetails = layoutClassDetails;
    this.rvSchedule = rvSchedule;
    this.tvScheduleTitle = tvScheduleTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_schedule, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutClassDetails;
      View layoutClassDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutClassDetails == null) {
        break missingId;
      }
      // The nested bind runs before rvSchedule is looked up, so an error inside the item layout
      // surfaces first even if later ids are also missing.
      ClassScheduleItemBinding binding_layoutClassDetails = ClassScheduleItemBinding.bind(layoutClassDetails);

      id = R.id.rvSchedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.tvScheduleTitle;
      TextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      // No adapter or layout manager is set on rvSchedule here; only the reference is stored.
      return new LayoutProfileSectionScheduleBinding(rootView, binding_layoutClassDetails,
          rvSchedule, tvScheduleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
