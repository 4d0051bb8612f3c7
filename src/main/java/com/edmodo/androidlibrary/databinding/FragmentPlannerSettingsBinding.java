/*
 * Binds the fragment_planner_settings layout, rooted in a ScrollView, to a checkbox, a
 * RecyclerView, a time container and several text views. inflate builds the view tree and passes
 * its root to bind. bind resolves each child by id in a fixed order and either returns a fully
 * populated binding that cannot change or throws a NullPointerException naming the first id not
 * found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentPlannerSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkBoxEnableNotifications;

  @NonNull
  public final TextView noDataView;

  /**
   * In this layout normalView is a RecyclerView and noDataView is a TextView; both are always set,
   * since bind requires each before constructing.
   */
  @NonNull
  public final RecyclerView normalView;

  @NonNull
  public final TextView textViewAddClass;

  @NonNull
  public final TextView textViewEnableNotifications;

  @NonNull
  public final TextView textViewNotificationsTitle;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private FragmentPlannerSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox checkBoxEnableNotifications, @NonNull TextView noDataView,
      @NonNull RecyclerView normalView, @NonNull TextView textViewAddClass,
      @NonNull TextView textViewEnableNotifications,
      @NonNull TextView textViewNotificationsTitle, @NonNull TextView textViewTime,
      @NonNull LinearLayout timeContainer) {
    this.rootView = rootView;
    this.checkBoxEnableNotifications = checkBoxEnableNotifications;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.textViewAddClass = textViewAddClass;
    this.textViewEnableNotifications = textViewEnableNotifications;
    this.textViewNotificationsTitle = textViewNotificationsTitle;
    this.textViewTime = textViewTime;
    this.timeContainer = timeContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the caller must add getRoot to a container, and root
   * layout attributes that need a parent are not applied.
   */
  @NonNull
  public static FragmentPlannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply parent-based layout params
    // while still returning the layout's root. The addView below attaches it, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_planner_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id naming the failed lookup.
    // For example, if textViewTime is missing, id is R.id.textViewTime and timeContainer is never
    // searched.
    missingId: {
      id = R.id.checkBoxEnableNotifications;
      CheckBox checkBoxEnableNotifications = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEnableNotifications == null) {
        break missingId;
      }

      id = R.id.noDataView;
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.normalView;
      RecyclerView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.textViewAddClass;
      TextView textViewAddClass = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddClass == null) {
        break missingId;
      }

      id = R.id.textViewEnableNotifications;
      TextView textViewEnableNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnableNotifications == null) {
        break missingId;
      }

      id = R.id.textViewNotificationsTitle;
      TextView textViewNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      // The cast makes a root that is not a ScrollView fail with ClassCastException, even after
      // all lookups succeed.
      return new FragmentPlannerSettingsBinding((ScrollView) rootView, checkBoxEnableNotifications,
          noDataView, normalView, textViewAddClass, textViewEnableNotifications,
          textViewNotificationsTitle, textViewTime, timeContainer);
    }
    // Only a break reaches here; the id is turned into its resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
