/*
 * Binds a schedule row laid out in a LinearLayout with hours, location and title TextViews. The
 * inflate overloads create the view tree and always pass it to bind; bind can also be used alone
 * on a root inflated elsewhere. bind resolves the three TextViews in order. If one is absent, it
 * throws a NullPointerException carrying that id's resource name, so no half-filled binding is
 * ever returned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ClassScheduleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hoursTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView titleTextView;

  private ClassScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hoursTextView, @NonNull TextView locationTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.hoursTextView = hoursTextView;
    this.locationTextView = locationTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). The result is detached and, with no parent, the
   * root's layout_ attributes are not applied.
   */
  @NonNull
  public static ClassScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassScheduleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a forward jump: any failed lookup breaks straight to the error
    // path, skipping the remaining searches and the constructor.
    missingId: {
      id = R.id.hoursTextView;
      TextView hoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (hoursTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ClassScheduleItemBinding((LinearLayout) rootView, hoursTextView, locationTextView,
          titleTextView);
    }
    // getResourceName turns the numeric id into a readable name; for example, for a missing
    // locationTextView the name ends in id/locationTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
