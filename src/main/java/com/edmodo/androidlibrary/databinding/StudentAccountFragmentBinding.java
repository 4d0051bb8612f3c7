/*
 * Binds the ScrollView-rooted account screen to seven LinearLayout rows and two included
 * sub-layouts, each wrapped in its own binding. inflate creates the tree and hands it to bind.
 * bind resolves all nine ids in field order, builds the nested bindings as it reaches them, and
 * throws naming the first missing id. A returned instance therefore holds every child non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/** A view binding class for the student_account_fragment layout file. */
public final class StudentAccountFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's top element must be one or binding fails
   * with ClassCastException.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final LinearLayout connections;

  @NonNull public final LinearLayout helpCenter;

  @NonNull public final LinearLayout inviteParents;

  /**
   * Nested binding for the included features layout, created from the view found under
   * R.id.layoutFeatures.
   */
  @NonNull public final LayoutFeaturesBinding layoutFeatures;

  /**
   * Nested binding for the included profile layout, created the same way from the view under
   * R.id.layoutProfile.
   */
  @NonNull public final LayoutProfileBinding layoutProfile;

  @NonNull public final LinearLayout logout;

  @NonNull public final LinearLayout privacyPolicy;

  @NonNull public final LinearLayout setting;

  @NonNull public final LinearLayout termsAndConditions;

  private StudentAccountFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout connections, @NonNull LinearLayout helpCenter,
      @NonNull LinearLayout inviteParents, @NonNull LayoutFeaturesBinding layoutFeatures,
      @NonNull LayoutProfileBinding layoutProfile, @NonNull LinearLayout logout,
      @NonNull LinearLayout privacyPolicy, @NonNull LinearLayout setting,
      @NonNull LinearLayout termsAndConditions) {
    this.rootView = rootView;
    this.connections = connections;
    this.helpCenter = helpCenter;
    this.inviteParents = inviteParents;
    this.layoutFeatures = layoutFeatures;
    this.layoutProfile = layoutProfile;
    this.logout = logout;
    this.privacyPolicy = privacyPolicy;
    this.setting = setting;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the view passed to bind is the ScrollView root itself; attaching
    // happens afterwards via addView only when requested.
    View root = inflater.inflate(R.layout.student_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first; a null result breaks out with id naming that view and skips all
      // later lookups.
      id = R.id.connections;
      LinearLayout connections = ViewBindings.findChildViewById(rootView, id);
      if (connections == null) {
        break missingId;
      }

      id = R.id.helpCenter;
      LinearLayout helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.inviteParents;
      LinearLayout inviteParents = ViewBindings.findChildViewById(rootView, id);
      if (inviteParents == null) {
        break missingId;
      }

      id = R.id.layoutFeatures;
      // Found as a plain View since it only acts as the include's root; it becomes the argument to
      // LayoutFeaturesBinding.bind.
      View layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }
      // Built before the remaining ids are checked, so if a later lookup fails the whole bind
      // still throws and this nested binding is discarded.
      LayoutFeaturesBinding binding_layoutFeatures = LayoutFeaturesBinding.bind(layoutFeatures);

      id = R.id.layoutProfile;
      // Same pattern as layoutFeatures: find the include's root, then wrap it in
      // LayoutProfileBinding.
      View layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }
      LayoutProfileBinding binding_layoutProfile = LayoutProfileBinding.bind(layoutProfile);

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.termsAndConditions;
      LinearLayout termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the argument order must match the
      // constructor's parameter order.
      return new StudentAccountFragmentBinding((ScrollView) rootView, connections, helpCenter,
          inviteParents, binding_layoutFeatures, binding_layoutProfile, logout, privacyPolicy,
          setting, termsAndConditions);
    }
    // Example: with everything present except setting, the checks stop after privacyPolicy, id is
    // R.id.setting, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
