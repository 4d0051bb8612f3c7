/*
 * Gives typed access to the settings_item_school_tips layout, a LinearLayout holding one text
 * view, using the same inflate-then-bind path as the other settings rows. bind either returns a
 * binding with textviewEnterpriseTips set or throws naming that id.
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

public final class SettingsItemSchoolTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewEnterpriseTips;

  private SettingsItemSchoolTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewEnterpriseTips) {
    this.rootView = rootView;
    this.textviewEnterpriseTips = textviewEnterpriseTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSchoolTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSchoolTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the attach happens afterwards, so root stays the inflated
    // LinearLayout; with true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.settings_item_school_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSchoolTipsBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, a break here can only ever report textviewEnterpriseTips.
    missingId: {
      id = R.id.textviewEnterpriseTips;
      TextView textviewEnterpriseTips = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnterpriseTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new SettingsItemSchoolTipsBinding((LinearLayout) rootView, textviewEnterpriseTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
