/*
 * Binds the parent-code profile section's two text views, the invite text and the code. Its layout
 * is inflated straight into a required parent, which then serves as root, and bind fails fast by
 * naming the first of the two ids it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionParentCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvInviteParent;

  @NonNull
  public final TextView tvParentCode;

  private LayoutProfileSectionParentCodeBinding(@NonNull View rootView,
      @NonNull TextView tvInviteParent, @NonNull TextView tvParentCode) {
    this.rootView = rootView;
    this.tvInviteParent = tvInviteParent;
    this.tvParentCode = tvParentCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionParentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the inflated views need a container to go into,
    // and that container is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_parent_code, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionParentCodeBinding bind(@NonNull View rootView) {
    // If tvInviteParent is missing, tvParentCode is never searched for and the message names
    // tvInviteParent only.
    int id;
    missingId: {
      id = R.id.tvInviteParent;
      TextView tvInviteParent = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteParent == null) {
        break missingId;
      }

      id = R.id.tvParentCode;
      TextView tvParentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCode == null) {
        break missingId;
      }

      return new LayoutProfileSectionParentCodeBinding(rootView, tvInviteParent, tvParentCode);
    }
    // This line is reached only through a break, so id always holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
