/*
 * Holds typed references to the views of the event_list_item layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child by id, stops at the first one that is absent, and constructs the
 * binding only when all five exist. All references are final, so a binding always points at one
 * fixed tree; binding another tree means calling bind again with that root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EventListItemBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the layout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final TextView detailsTextview;

  @NonNull
  public final TextView monthTextview;

  @NonNull
  public final TextView titleTextview;

  private EventListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTextview,
      @NonNull LinearLayout dateView, @NonNull TextView detailsTextview,
      @NonNull TextView monthTextview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.dateView = dateView;
    this.detailsTextview = detailsTextview;
    this.monthTextview = monthTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, while a given
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup either succeeds and falls through to the next, or breaks out with id set to the
    // missing view; for example, if detailsTextview is absent, monthTextview and titleTextview are
    // never searched and the error names detailsTextview.
    missingId: {
      id = R.id.dateTextview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.dateView;
      LinearLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.detailsTextview;
      TextView detailsTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextview == null) {
        break missingId;
      }

      id = R.id.monthTextview;
      TextView monthTextview = ViewBindings.findChildViewById(rootView, id);
      if (monthTextview == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all five
      // children were found.
      return new EventListItemBinding((RelativeLayout) rootView, dateTextview, dateView,
          detailsTextview, monthTextview, titleTextview);
    }
    // getResourceName turns the int id of the missing view into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
