/*
 * Binds the debug_ab_flag_setting_view layout, a RelativeLayout row with name and value fields,
 * their titles and a delete icon. bind resolves the children in field order and throws on the
 * first one missing. The exception is itemView, which is the root itself rather than a looked-up
 * child.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DebugAbFlagSettingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final EditText flagName;

  @NonNull
  public final EditText flagValue;

  /**
   * Same object as rootView and as getRoot's result; two names for one view.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleValue;

  private DebugAbFlagSettingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionDelete, @NonNull EditText flagName, @NonNull EditText flagValue,
      @NonNull RelativeLayout itemView, @NonNull TextView titleName, @NonNull TextView titleValue) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.flagName = flagName;
    this.flagValue = flagValue;
    this.itemView = itemView;
    this.titleName = titleName;
    this.titleValue = titleValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugAbFlagSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugAbFlagSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only LayoutParams; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.debug_ab_flag_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAbFlagSettingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionDelete;
      ImageView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.flagName;
      EditText flagName = ViewBindings.findChildViewById(rootView, id);
      if (flagName == null) {
        break missingId;
      }

      id = R.id.flagValue;
      EditText flagValue = ViewBindings.findChildViewById(rootView, id);
      if (flagValue == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below the root and
      // could not match it by id. This cast runs before titleName is checked, so a root that is
      // not a RelativeLayout throws ClassCastException even if titleName or titleValue are also
      // missing.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.titleValue;
      TextView titleValue = ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      // rootView was already cast when itemView was assigned, so this second cast cannot fail.
      return new DebugAbFlagSettingViewBinding((RelativeLayout) rootView, actionDelete, flagName,
          flagValue, itemView, titleName, titleValue);
    }
    // For example, a missing flagValue leaves id at R.id.flagValue, and the message ends with the
    // entry name flagValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
