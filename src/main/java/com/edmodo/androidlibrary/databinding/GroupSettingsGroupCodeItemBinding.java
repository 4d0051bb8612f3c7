/*
 * Binds a group-code row, rooted in a RelativeLayout, with description, group code and label text
 * views. The root is also exposed as a public field named rootView, so the private root field is
 * called rootView_ and both refer to the same object. bind resolves the three text views in order
 * and builds the holder only when all exist. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupSettingsGroupCodeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewGroupCode;

  @NonNull
  public final TextView textViewLabel;

  private GroupSettingsGroupCodeItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewGroupCode, @NonNull TextView textViewLabel) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewGroupCode = textViewGroupCode;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static GroupSettingsGroupCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsGroupCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_settings_group_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsGroupCodeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast rather than lookup, since findChildViewById searches only below the root;
      // this local and the parameter are the same view.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewGroupCode;
      TextView textViewGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupCode == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // Argument order matches the constructor: the cast parameter fills rootView_ and the local
      // fills the public rootView, though both are the same object.
      return new GroupSettingsGroupCodeItemBinding((RelativeLayout) rootView, rootView_,
          textViewDescription, textViewGroupCode, textViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
