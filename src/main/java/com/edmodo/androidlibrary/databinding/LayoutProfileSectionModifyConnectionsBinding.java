/*
 * Gives typed access to the profile section that holds the accept, add, block, ignore and unblock
 * buttons, their containers and a message text. inflate places the layout's views inside a
 * required parent and binds the parent as root, so getRoot returns the caller's own view group.
 * bind resolves all eight ids once, in declaration order. It either returns a binding with every
 * field set or throws for the first id it cannot find, so no partial binding is ever returned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionModifyConnectionsBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view bind was given; the binding does not
   * detach it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAcceptConnection;

  @NonNull
  public final Button btnAddConnection;

  @NonNull
  public final Button btnBlockConnection;

  @NonNull
  public final Button btnIgnoreConnection;

  @NonNull
  public final Button btnUnblockConnection;

  @NonNull
  public final FrameLayout flModifyConnections;

  @NonNull
  public final LinearLayout llResponseContainer;

  @NonNull
  public final TextView tvConnectionMessage;

  private LayoutProfileSectionModifyConnectionsBinding(@NonNull View rootView,
      @NonNull Button btnAcceptConnection, @NonNull Button btnAddConnection,
      @NonNull Button btnBlockConnection, @NonNull Button btnIgnoreConnection,
      @NonNull Button btnUnblockConnection, @NonNull FrameLayout flModifyConnections,
      @NonNull LinearLayout llResponseContainer, @NonNull TextView tvConnectionMessage) {
    this.rootView = rootView;
    this.btnAcceptConnection = btnAcceptConnection;
    this.btnAddConnection = btnAddConnection;
    this.btnBlockConnection = btnBlockConnection;
    this.btnIgnoreConnection = btnIgnoreConnection;
    this.btnUnblockConnection = btnUnblockConnection;
    this.flModifyConnections = flModifyConnections;
    this.llResponseContainer = llResponseContainer;
    this.tvConnectionMessage = tvConnectionMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag here, because inflating always attaches into parent.
   */
  @NonNull
  public static LayoutProfileSectionModifyConnectionsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent"; without a parent there would be no
    // view to bind as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_modify_connections, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionModifyConnectionsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a lookup returns null, the shared failure
    // path after the block knows which view was missing.
    int id;
    missingId: {
      id = R.id.btnAcceptConnection;
      Button btnAcceptConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptConnection == null) {
        break missingId;
      }

      id = R.id.btnAddConnection;
      Button btnAddConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnAddConnection == null) {
        break missingId;
      }

      // For example, if accept and add are found but btnBlockConnection is not, the block is left
      // here with id set to it, and the five later views are never looked up.
      id = R.id.btnBlockConnection;
      Button btnBlockConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockConnection == null) {
        break missingId;
      }

      id = R.id.btnIgnoreConnection;
      Button btnIgnoreConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnoreConnection == null) {
        break missingId;
      }

      id = R.id.btnUnblockConnection;
      Button btnUnblockConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblockConnection == null) {
        break missingId;
      }

      id = R.id.flModifyConnections;
      FrameLayout flModifyConnections = ViewBindings.findChildViewById(rootView, id);
      if (flModifyConnections == null) {
        break missingId;
      }

      id = R.id.llResponseContainer;
      LinearLayout llResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResponseContainer == null) {
        break missingId;
      }

      id = R.id.tvConnectionMessage;
      TextView tvConnectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionMessage == null) {
        break missingId;
      }

      return new LayoutProfileSectionModifyConnectionsBinding(rootView, btnAcceptConnection,
          btnAddConnection, btnBlockConnection, btnIgnoreConnection, btnUnblockConnection,
          flModifyConnections, llResponseContainer, tvConnectionMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
