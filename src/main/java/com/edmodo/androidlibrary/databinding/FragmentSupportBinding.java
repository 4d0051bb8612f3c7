/*
 * Binds the fragment_support layout, whose root is a NestedScrollView. Four of its five children
 * are included layouts. bind wraps each of them in its own binding: one SettingsItemAboutBinding
 * and three SettingsItemTextBinding that share the same type. Only features stays a plain
 * TextView. Both inflate paths end in bind, which throws on the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A binding of the included about item, not the view itself.
   */
  @NonNull
  public final SettingsItemAboutBinding about;

  @NonNull
  public final TextView features;

  /**
   * helpCenter, moeSupport and privacyPolicy all hold the same binding type, so their inner views
   * share the same field names and differ only by which include they wrap.
   */
  @NonNull
  public final SettingsItemTextBinding helpCenter;

  @NonNull
  public final SettingsItemTextBinding moeSupport;

  @NonNull
  public final SettingsItemTextBinding privacyPolicy;

  private FragmentSupportBinding(@NonNull NestedScrollView rootView,
      @NonNull SettingsItemAboutBinding about, @NonNull TextView features,
      @NonNull SettingsItemTextBinding helpCenter, @NonNull SettingsItemTextBinding moeSupport,
      @NonNull SettingsItemTextBinding privacyPolicy) {
    this.rootView = rootView;
    this.about = about;
    this.features = features;
    this.helpCenter = helpCenter;
    this.moeSupport = moeSupport;
    this.privacyPolicy = privacyPolicy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached, and attaching, when asked, happens below. The binding's
    // root is therefore never the parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message after the labelled block.
    int id;
    missingId: {
      id = R.id.about;
      // The included layout's root is found by its id, then handed to
      // SettingsItemAboutBinding.bind. The field stores the resulting binding.
      View about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      SettingsItemAboutBinding binding_about = SettingsItemAboutBinding.bind(about);

      id = R.id.features;
      TextView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.helpCenter;
      View helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_helpCenter = SettingsItemTextBinding.bind(helpCenter);

      id = R.id.moeSupport;
      View moeSupport = ViewBindings.findChildViewById(rootView, id);
      if (moeSupport == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_moeSupport = SettingsItemTextBinding.bind(moeSupport);

      id = R.id.privacyPolicy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_privacyPolicy = SettingsItemTextBinding.bind(privacyPolicy);

      // A root of any type other than NestedScrollView throws ClassCastException here.
      return new FragmentSupportBinding((NestedScrollView) rootView, binding_about, features,
          binding_helpCenter, binding_moeSupport, binding_privacyPolicy);
    }
    // Only reached by a break, with id set to the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
