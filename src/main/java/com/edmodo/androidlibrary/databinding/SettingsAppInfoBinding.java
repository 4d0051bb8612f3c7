/*
 * Inflates settings_app_info and holds its LinearLayout root with two included rows, appInfo and
 * showFcmToken, each wrapped by bind in its own SettingsItemTextBinding. Both inflate overloads
 * end in bind, so both give the same result: a binding with both rows, or an exception naming the
 * first missing one.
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

public final class SettingsAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemTextBinding appInfo;

  @NonNull
  public final SettingsItemTextBinding showFcmToken;

  private SettingsAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding appInfo, @NonNull SettingsItemTextBinding showFcmToken) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.showFcmToken = showFcmToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; the explicit addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAppInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appInfo;
      View appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_appInfo = SettingsItemTextBinding.bind(appInfo);

      // id is reassigned before the second lookup, so if appInfo was found and wrapped but
      // showFcmToken is absent, the exception names showFcmToken.
      id = R.id.showFcmToken;
      View showFcmToken = ViewBindings.findChildViewById(rootView, id);
      if (showFcmToken == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_showFcmToken = SettingsItemTextBinding.bind(showFcmToken);

      return new SettingsAppInfoBinding((LinearLayout) rootView, binding_appInfo,
          binding_showFcmToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
