/*
 * Binds the two views of the profile_career_category_list_item layout, an icon and a title under a
 * LinearLayout root. Both inflate overloads delegate to bind. bind looks up the icon and then the
 * title, and either returns a binding holding both or throws an exception that names the first
 * missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class ProfileCareerCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewCareerCategoryIcon;

  @NonNull
  public final TextView textviewCareerCategoryTitle;

  private ProfileCareerCategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewCareerCategoryIcon,
      @NonNull TextView textviewCareerCategoryTitle) {
    this.rootView = rootView;
    this.imageviewCareerCategoryIcon = imageviewCareerCategoryIcon;
    this.textviewCareerCategoryTitle = textviewCareerCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCareerCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCareerCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches the root. The addView call below does, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.profile_career_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCareerCategoryListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // The icon is checked before the title. When both are absent, the message names the icon's ID
    // only.
    missingId: {
      id = R.id.imageviewCareerCategoryIcon;
      ImageView imageviewCareerCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCareerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.textviewCareerCategoryTitle;
      TextView textviewCareerCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerCategoryTitle == null) {
        break missingId;
      }

      return new ProfileCareerCategoryListItemBinding((LinearLayout) rootView,
          imageviewCareerCategoryIcon, textviewCareerCategoryTitle);
    }
    // id keeps the value set just before the failed lookup, so the message reports that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
