/*
 * Binds the switch row: a LinearLayout root, exposed both through getRoot() and through the public
 * rootView field, plus a SwitchCompat and a label. bind casts the root first, then finds the
 * switch and the label by ID, and throws naming whichever one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The root view itself, not a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView textViewLabel;

  private ListItemSwitchBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchToggle, @NonNull TextView textViewLabel) {
    this.root = root;
    this.rootView = rootView;
    this.switchToggle = switchToggle;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.switchToggle;
      // id is assigned just before this first search, so every break below leaves a valid ID for
      // the message.
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // Both the private root and the public rootView receive the root view.
      return new ListItemSwitchBinding((LinearLayout) rootView, rootView_, switchToggle,
          textViewLabel);
    }
    // Only the switch or the label can be named here, since the root is never searched by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
