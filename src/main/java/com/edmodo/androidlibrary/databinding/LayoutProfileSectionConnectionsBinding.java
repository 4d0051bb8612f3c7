/*
 * Binds a connections section whose layout is inflated into a given parent. It gives typed access
 * to a FrameLayout, a GridView of connections, and the title and empty-state text views. The
 * caller passes an inflater and parent to inflate, which adds the content to parent and returns
 * bind(parent). bind finds the four ids under that root in declaration order. It stops at the
 * first absence with a NullPointerException carrying the resource name.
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

public final class LayoutProfileSectionConnectionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flConnections;

  @NonNull
  public final GridView gvConnections;

  @NonNull
  public final TextView tvConnectionsEmpty;

  @NonNull
  public final TextView tvConnectionsTitle;

  /**
   * Stores the references unchanged. rootView is either the parent given to inflate or the view
   * given to bind.
   */
  private LayoutProfileSectionConnectionsBinding(@NonNull View rootView,
      @NonNull FrameLayout flConnections, @NonNull GridView gvConnections,
      @NonNull TextView tvConnectionsEmpty, @NonNull TextView tvConnectionsTitle) {
    this.rootView = rootView;
    this.flConnections = flConnections;
    this.gvConnections = gvConnections;
    this.tvConnectionsEmpty = tvConnectionsEmpty;
    this.tvConnectionsTitle = tvConnectionsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before any inflation occurs, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_connections, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionConnectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flConnections;
      FrameLayout flConnections = ViewBindings.findChildViewById(rootView, id);
      if (flConnections == null) {
        break missingId;
      }

      id = R.id.gvConnections;
      // The lookup returns whatever view carries this id. If that view is not a GridView, the
      // assignment throws ClassCastException instead of reaching the missing-view message.
      GridView gvConnections = ViewBindings.findChildViewById(rootView, id);
      if (gvConnections == null) {
        break missingId;
      }

      id = R.id.tvConnectionsEmpty;
      TextView tvConnectionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionsEmpty == null) {
        break missingId;
      }

      id = R.id.tvConnectionsTitle;
      TextView tvConnectionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionsTitle == null) {
        break missingId;
      }

      return new LayoutProfileSectionConnectionsBinding(rootView, flConnections, gvConnections,
          tvConnectionsEmpty, tvConnectionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
