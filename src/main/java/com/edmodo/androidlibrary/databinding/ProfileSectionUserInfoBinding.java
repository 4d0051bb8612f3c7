/*
 * Holds typed references into one inflated profile_section_user_info tree: a FrameLayout root with
 * a BlurredImageView, an ImageView, four TextViews, and a nested TvImageViewBinding over the view
 * under ivUserProfile. bind looks up all seven children in a fixed order. It stops at the first
 * missing one and names it in a NullPointerException, and calls the private constructor only when
 * all are found. The inflate overloads create the tree from the layout resource and delegate to
 * bind, so both entry paths end in the same checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.imageview.BlurredImageView;

public final class ProfileSectionUserInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById is generic, so its result is cast to BlurredImageView when assigned in bind.
   * A view of another class under this id throws ClassCastException there instead of the
   * missing-view NullPointerException.
   */
  @NonNull
  public final BlurredImageView bivUserProfileBlurredBg;

  @NonNull
  public final ImageView ivSettings;

  /**
   * A nested binding rather than a view; its fields give access to the children of the view found
   * under ivUserProfile.
   */
  @NonNull
  public final TvImageViewBinding ivUserProfile;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSchoolLocation;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so these seven references are set only by bind after every lookup has succeeded.
   */
  private ProfileSectionUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull BlurredImageView bivUserProfileBlurredBg, @NonNull ImageView ivSettings,
      @NonNull TvImageViewBinding ivUserProfile, @NonNull TextView tvSchool,
      @NonNull TextView tvSchoolLocation, @NonNull TextView tvUserInfo,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bivUserProfileBlurredBg = bivUserProfileBlurredBg;
    this.ivSettings = ivSettings;
    this.ivUserProfile = ivUserProfile;
    this.tvSchool = tvSchool;
    this.tvSchoolLocation = tvSchoolLocation;
    this.tvUserInfo = tvUserInfo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSectionUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent only supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.profile_section_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSectionUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is bivUserProfileBlurredBg, ivSettings, ivUserProfile, tvSchool,
    // tvSchoolLocation, tvUserInfo, tvUserName. For example, with both tvSchool and tvUserName
    // absent, the exception names tvSchool, because the break happens at the first null.
    missingId: {
      id = R.id.bivUserProfileBlurredBg;
      BlurredImageView bivUserProfileBlurredBg = ViewBindings.findChildViewById(rootView, id);
      if (bivUserProfileBlurredBg == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivUserProfile;
      // Found as a plain View because it is wrapped by TvImageViewBinding.bind below rather than
      // stored itself.
      View ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }
      TvImageViewBinding binding_ivUserProfile = TvImageViewBinding.bind(ivUserProfile);

      id = R.id.tvSchool;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tvSchoolLocation;
      TextView tvSchoolLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolLocation == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout. The argument order must match the
      // constructor's parameter order, since several parameters share the TextView type and a swap
      // would still compile.
      return new ProfileSectionUserInfoBinding((FrameLayout) rootView, bivUserProfileBlurredBg,
          ivSettings, binding_ivUserProfile, tvSchool, tvSchoolLocation, tvUserInfo, tvUserName);
    }
    // Only a break reaches here. The message uses the resource name of the id that was last set,
    // which is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
