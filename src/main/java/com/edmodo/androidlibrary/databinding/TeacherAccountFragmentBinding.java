/*
 * Binds teacher_account_fragment, a FrameLayout root over a SwipeRefreshLayout, many LinearLayout
 * views and four included sections. bind finds every id, wraps each included section's root in its
 * own binding class, and only then constructs the object, so all fields are non-null once an
 * instance exists. The nested bindings give access to views inside the included sections through
 * this one object. inflate only creates the hierarchy before calling bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TeacherAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout admin;

  @NonNull
  public final LinearLayout connections;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final LinearLayout helpCenter;

  /**
   * This field and the three after it hold nested bindings for included layouts rather than the
   * views themselves.
   */
  @NonNull
  public final LayoutFeaturesBinding layoutFeatures;

  @NonNull
  public final LayoutMyHashtagsBinding layoutMyHashtags;

  @NonNull
  public final LayoutPopularHashtagsBinding layoutPopularHashtags;

  @NonNull
  public final LayoutProfileBinding layoutProfile;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final LinearLayout pages;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final LinearLayout termsAndConditions;

  @NonNull
  public final LinearLayout whatsDue;

  private TeacherAccountFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout admin,
      @NonNull LinearLayout connections, @NonNull LinearLayout group,
      @NonNull LinearLayout helpCenter, @NonNull LayoutFeaturesBinding layoutFeatures,
      @NonNull LayoutMyHashtagsBinding layoutMyHashtags,
      @NonNull LayoutPopularHashtagsBinding layoutPopularHashtags,
      @NonNull LayoutProfileBinding layoutProfile, @NonNull LinearLayout logout,
      @NonNull SwipeRefreshLayout normalView, @NonNull LinearLayout pages,
      @NonNull LinearLayout privacyPolicy, @NonNull LinearLayout setting,
      @NonNull LinearLayout termsAndConditions, @NonNull LinearLayout whatsDue) {
    this.rootView = rootView;
    this.admin = admin;
    this.connections = connections;
    this.group = group;
    this.helpCenter = helpCenter;
    this.layoutFeatures = layoutFeatures;
    this.layoutMyHashtags = layoutMyHashtags;
    this.layoutPopularHashtags = layoutPopularHashtags;
    this.layoutProfile = layoutProfile;
    this.logout = logout;
    this.normalView = normalView;
    this.pages = pages;
    this.privacyPolicy = privacyPolicy;
    this.setting = setting;
    this.termsAndConditions = termsAndConditions;
    this.whatsDue = whatsDue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's own FrameLayout root rather than
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.teacher_account_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherAccountFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // The first id that fails in this order is the one reported. If both admin and logout were
    // absent, the message would name admin only.
    missingId: {
      id = R.id.admin;
      LinearLayout admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.connections;
      LinearLayout connections = ViewBindings.findChildViewById(rootView, id);
      if (connections == null) {
        break missingId;
      }

      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.helpCenter;
      LinearLayout helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.layoutFeatures;
      // Only the included layout's root is found here. Its inner views are resolved by the nested
      // bind on the next line, before any later id is checked.
      View layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }
      LayoutFeaturesBinding binding_layoutFeatures = LayoutFeaturesBinding.bind(layoutFeatures);

      // This lookup uses the id layout_my_hashtags, not the field's spelling, so the layout must
      // declare it under that name, and the same holds for layout_popular_hashtags below.
      id = R.id.layout_my_hashtags;
      View layoutMyHashtags = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyHashtags == null) {
        break missingId;
      }
      LayoutMyHashtagsBinding binding_layoutMyHashtags = LayoutMyHashtagsBinding.bind(layoutMyHashtags);

      id = R.id.layout_popular_hashtags;
      View layoutPopularHashtags = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopularHashtags == null) {
        break missingId;
      }
      LayoutPopularHashtagsBinding binding_layoutPopularHashtags = LayoutPopularHashtagsBinding.bind(layoutPopularHashtags);

      id = R.id.layoutProfile;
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

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.pages;
      LinearLayout pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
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

      id = R.id.whatsDue;
      LinearLayout whatsDue = ViewBindings.findChildViewById(rootView, id);
      if (whatsDue == null) {
        break missingId;
      }

      // The view passed to bind must be a FrameLayout, or this cast fails after every child lookup
      // has already succeeded.
      return new TeacherAccountFragmentBinding((FrameLayout) rootView, admin, connections, group,
          helpCenter, binding_layoutFeatures, binding_layoutMyHashtags,
          binding_layoutPopularHashtags, binding_layoutProfile, logout, normalView, pages,
          privacyPolicy, setting, termsAndConditions, whatsDue);
    }
    // Reached only through a break, with id left at the lookup that returned null, so the message
    // names exactly that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
