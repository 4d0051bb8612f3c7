/*
 * Binds the group_settings_institution_item layout, the institution level row of the group
 * settings, whose root is the level view itself. Both inflate paths end in bind, which finds each
 * required child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.group.view.GroupInstitutionLevelView;

public final class GroupSettingsInstitutionItemBinding implements ViewBinding {
  @NonNull
  private final GroupInstitutionLevelView root;

  @NonNull
  public final GroupInstitutionLevelView rootView;

  private GroupSettingsInstitutionItemBinding(@NonNull GroupInstitutionLevelView root,
      @NonNull GroupInstitutionLevelView rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GroupInstitutionLevelView getRoot() {
    return root;
  }

  @NonNull
  public static GroupSettingsInstitutionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsInstitutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_settings_institution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsInstitutionItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GroupInstitutionLevelView rootView_ = (GroupInstitutionLevelView) rootView;

    return new GroupSettingsInstitutionItemBinding((GroupInstitutionLevelView) rootView, rootView_);
  }
}
