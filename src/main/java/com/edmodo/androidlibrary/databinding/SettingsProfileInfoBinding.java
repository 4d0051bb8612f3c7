/*
 * Gives typed access to the settings_profile_info LinearLayout, which combines four text rows
 * (avatar, fullName, profileUrl and username), one school row and one school-tips row. bind looks
 * up each row by id and passes it to the matching row binding. The result is a tree of bindings:
 * school.tvJoinedSchoolName, for example, reaches a view two levels down. A missing row, or a
 * missing view inside a row, stops binding with a NullPointerException.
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

public final class SettingsProfileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemTextBinding avatar;

  @NonNull
  public final SettingsItemTextBinding fullName;

  @NonNull
  public final SettingsItemTextBinding profileUrl;

  @NonNull
  public final SettingsItemSchoolBinding school;

  @NonNull
  public final SettingsItemSchoolTipsBinding schoolTips;

  @NonNull
  public final SettingsItemTextBinding username;

  private SettingsProfileInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding avatar, @NonNull SettingsItemTextBinding fullName,
      @NonNull SettingsItemTextBinding profileUrl, @NonNull SettingsItemSchoolBinding school,
      @NonNull SettingsItemSchoolTipsBinding schoolTips, @NonNull SettingsItemTextBinding username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fullName = fullName;
    this.profileUrl = profileUrl;
    this.school = school;
    this.schoolTips = schoolTips;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps root pointing at the LinearLayout that
    // bind casts; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.settings_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfileInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Rows are checked in the order avatar, fullName, profileUrl, school, schoolTips, username,
      // and this order decides which row is named when several are missing.
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_avatar = SettingsItemTextBinding.bind(avatar);

      id = R.id.fullName;
      View fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_fullName = SettingsItemTextBinding.bind(fullName);

      id = R.id.profileUrl;
      View profileUrl = ViewBindings.findChildViewById(rootView, id);
      if (profileUrl == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_profileUrl = SettingsItemTextBinding.bind(profileUrl);

      id = R.id.school;
      View school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }
      // The school row requires ten children of its own. If one of them, such as tvCancelRequest,
      // is missing, that child is reported by name even though the school row itself was found.
      SettingsItemSchoolBinding binding_school = SettingsItemSchoolBinding.bind(school);

      id = R.id.schoolTips;
      View schoolTips = ViewBindings.findChildViewById(rootView, id);
      if (schoolTips == null) {
        break missingId;
      }
      // The tips row is cast to LinearLayout inside its own bind, while the other five rows are
      // cast to ConstraintLayout in theirs, so each row's root type must match its binding.
      SettingsItemSchoolTipsBinding binding_schoolTips = SettingsItemSchoolTipsBinding.bind(schoolTips);

      id = R.id.username;
      View username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_username = SettingsItemTextBinding.bind(username);

      return new SettingsProfileInfoBinding((LinearLayout) rootView, binding_avatar, binding_fullName,
          binding_profileUrl, binding_school, binding_schoolTips, binding_username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
