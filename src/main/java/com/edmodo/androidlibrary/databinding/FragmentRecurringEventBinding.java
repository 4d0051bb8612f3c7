/*
 * Holds typed references to the views of the fragment_recurring_event layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree and pass its root to bind, which can also
 * be called directly on a root that is already inflated. bind looks up every required child by id
 * and builds the holder through the private constructor. Three children are divider sub-layouts,
 * each wrapped in its own GrayHorizontalDividerViewBinding rather than exposed as a raw View. If
 * any child is absent, bind throws before an instance exists, so every public field of a returned
 * binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentRecurringEventBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llCustomRepeatContainer;

  /**
   * Not a View but a nested binding over the divider sub-layout, as are llEveryWeekDivider and
   * llRepeatOnDivider; the divider's root and children are reached through it.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding llCustomRepeatDivider;

  @NonNull
  public final GrayHorizontalDividerViewBinding llEveryWeekDivider;

  @NonNull
  public final LinearLayout llNoRepeatContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding llRepeatOnDivider;

  @NonNull
  public final TextView tvCustomRepeat;

  /**
   * Declared as a CheckBox despite the tv prefix, as is tvNoRepeatCheck, so checked-state calls
   * need no cast.
   */
  @NonNull
  public final CheckBox tvCustomRepeatCheck;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEveryWeek;

  @NonNull
  public final CheckBox tvNoRepeatCheck;

  @NonNull
  public final TextView tvRepeatOn;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor itself only stores them.
   */
  private FragmentRecurringEventBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llCustomRepeatContainer,
      @NonNull GrayHorizontalDividerViewBinding llCustomRepeatDivider,
      @NonNull GrayHorizontalDividerViewBinding llEveryWeekDivider,
      @NonNull LinearLayout llNoRepeatContainer,
      @NonNull GrayHorizontalDividerViewBinding llRepeatOnDivider,
      @NonNull TextView tvCustomRepeat, @NonNull CheckBox tvCustomRepeatCheck,
      @NonNull TextView tvEnd, @NonNull TextView tvEveryWeek, @NonNull CheckBox tvNoRepeatCheck,
      @NonNull TextView tvRepeatOn) {
    this.rootView = rootView;
    this.llCustomRepeatContainer = llCustomRepeatContainer;
    this.llCustomRepeatDivider = llCustomRepeatDivider;
    this.llEveryWeekDivider = llEveryWeekDivider;
    this.llNoRepeatContainer = llNoRepeatContainer;
    this.llRepeatOnDivider = llRepeatOnDivider;
    this.tvCustomRepeat = tvCustomRepeat;
    this.tvCustomRepeatCheck = tvCustomRepeatCheck;
    this.tvEnd = tvEnd;
    this.tvEveryWeek = tvEveryWeek;
    this.tvNoRepeatCheck = tvNoRepeatCheck;
    this.tvRepeatOn = tvRepeatOn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new root gets no layout params from a container and is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the new root when it attaches, and bind needs the root itself; a non-null parent is still
    // used to build layout params.
    View root = inflater.inflate(R.layout.fragment_recurring_event, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecurringEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view, so only that one is
      // reported; for example, if llCustomRepeatContainer is found but llCustomRepeatDivider is
      // not, id still holds R.id.llCustomRepeatDivider when the block is left.
      id = R.id.llCustomRepeatContainer;
      LinearLayout llCustomRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomRepeatContainer == null) {
        break missingId;
      }

      id = R.id.llCustomRepeatDivider;
      View llCustomRepeatDivider = ViewBindings.findChildViewById(rootView, id);
      if (llCustomRepeatDivider == null) {
        break missingId;
      }
      // The divider is wrapped only after its null check, so the nested bind never receives null.
      GrayHorizontalDividerViewBinding binding_llCustomRepeatDivider = GrayHorizontalDividerViewBinding.bind(llCustomRepeatDivider);

      id = R.id.llEveryWeekDivider;
      View llEveryWeekDivider = ViewBindings.findChildViewById(rootView, id);
      if (llEveryWeekDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_llEveryWeekDivider = GrayHorizontalDividerViewBinding.bind(llEveryWeekDivider);

      id = R.id.llNoRepeatContainer;
      LinearLayout llNoRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNoRepeatContainer == null) {
        break missingId;
      }

      id = R.id.llRepeatOnDivider;
      View llRepeatOnDivider = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatOnDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_llRepeatOnDivider = GrayHorizontalDividerViewBinding.bind(llRepeatOnDivider);

      id = R.id.tvCustomRepeat;
      TextView tvCustomRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomRepeat == null) {
        break missingId;
      }

      id = R.id.tvCustomRepeatCheck;
      CheckBox tvCustomRepeatCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomRepeatCheck == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEveryWeek;
      TextView tvEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryWeek == null) {
        break missingId;
      }

      id = R.id.tvNoRepeatCheck;
      CheckBox tvNoRepeatCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRepeatCheck == null) {
        break missingId;
      }

      id = R.id.tvRepeatOn;
      TextView tvRepeatOn = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatOn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type ends in a
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentRecurringEventBinding((ScrollView) rootView, llCustomRepeatContainer,
          binding_llCustomRepeatDivider, binding_llEveryWeekDivider, llNoRepeatContainer,
          binding_llRepeatOnDivider, tvCustomRepeat, tvCustomRepeatCheck, tvEnd, tvEveryWeek,
          tvNoRepeatCheck, tvRepeatOn);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
