/*
 * Gives typed access to the settings_location_info LinearLayout, which contains two rows, location
 * and timeZone, each bound as a SettingsItemTextBinding. bind finds each row's root by id and then
 * passes it to SettingsItemTextBinding.bind. The result therefore exposes nested bindings rather
 * than raw views, and a failure inside either row surfaces from this bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SettingsLocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemTextBinding location;

  @NonNull
  public final SettingsItemTextBinding timeZone;

  private SettingsLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding location, @NonNull SettingsItemTextBinding timeZone) {
    this.rootView = rootView;
    this.location = location;
    this.timeZone = timeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLocationInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.location;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      // Binding a row can itself throw, for example when the location row lacks ivArrow; the
      // message then names ivArrow, not location. The location binding is built before timeZone is
      // even looked up.
      SettingsItemTextBinding binding_location = SettingsItemTextBinding.bind(location);

      id = R.id.timeZone;
      View timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_timeZone = SettingsItemTextBinding.bind(timeZone);

      // Only the outer root is cast to LinearLayout here; each row's root is cast to
      // ConstraintLayout inside SettingsItemTextBinding.bind.
      return new SettingsLocationInfoBinding((LinearLayout) rootView, binding_location,
          binding_timeZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
