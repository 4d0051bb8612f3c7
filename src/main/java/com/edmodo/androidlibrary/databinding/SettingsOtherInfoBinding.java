/*
 * Gives typed access to the settings_other_info LinearLayout, which holds four rows (blockedUsers,
 * integrations, notifications and privacy), each bound as a SettingsItemTextBinding. Callers reach
 * row views through the nested bindings, for instance privacy.tvValue. bind walks the four row ids
 * in that order and binds each row as soon as it is found. It throws on the first missing row, or
 * on the first missing view inside a row.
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

public final class SettingsOtherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemTextBinding blockedUsers;

  @NonNull
  public final SettingsItemTextBinding integrations;

  @NonNull
  public final SettingsItemTextBinding notifications;

  @NonNull
  public final SettingsItemTextBinding privacy;

  private SettingsOtherInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding blockedUsers, @NonNull SettingsItemTextBinding integrations,
      @NonNull SettingsItemTextBinding notifications, @NonNull SettingsItemTextBinding privacy) {
    this.rootView = rootView;
    this.blockedUsers = blockedUsers;
    this.integrations = integrations;
    this.notifications = notifications;
    this.privacy = privacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; with attachToParent true the root is added by hand, so bind
    // still receives the LinearLayout.
    View root = inflater.inflate(R.layout.settings_other_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOtherInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.blockedUsers;
      View blockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsers == null) {
        break missingId;
      }
      // Each row is bound before the next row id is checked. If notifications is missing,
      // blockedUsers and integrations have already been bound, and those bindings are dropped when
      // the exception is thrown.
      SettingsItemTextBinding binding_blockedUsers = SettingsItemTextBinding.bind(blockedUsers);

      id = R.id.integrations;
      View integrations = ViewBindings.findChildViewById(rootView, id);
      if (integrations == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_integrations = SettingsItemTextBinding.bind(integrations);

      id = R.id.notifications;
      View notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_notifications = SettingsItemTextBinding.bind(notifications);

      id = R.id.privacy;
      View privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_privacy = SettingsItemTextBinding.bind(privacy);

      // The constructor is reached only after every row and every child of every row was found, so
      // none of the four fields can be null.
      return new SettingsOtherInfoBinding((LinearLayout) rootView, binding_blockedUsers,
          binding_integrations, binding_notifications, binding_privacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
