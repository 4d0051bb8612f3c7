/*
 * Binds the toolbar badge menu layout, whose root is a ConstraintLayout, to its icon and badge
 * text. inflate creates a new root and optionally adds it to parent. bind looks up the two ids
 * before casting the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutToolbarBadgeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivToolbarBadgeIcon;

  @NonNull
  public final TextView tvToolbarBadge;

  private LayoutToolbarBadgeMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivToolbarBadgeIcon, @NonNull TextView tvToolbarBadge) {
    this.rootView = rootView;
    this.ivToolbarBadgeIcon = ivToolbarBadgeIcon;
    this.tvToolbarBadge = tvToolbarBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBadgeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params from a parent are applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBadgeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar_badge_menu, parent, false);
    // A true flag with a null parent would fail on addView, so callers passing true must also pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBadgeMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the icon is missing, the badge text is not searched and the message names
      // ivToolbarBadgeIcon.
      id = R.id.ivToolbarBadgeIcon;
      AppCompatImageView ivToolbarBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBadgeIcon == null) {
        break missingId;
      }

      id = R.id.tvToolbarBadge;
      TextView tvToolbarBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBadge == null) {
        break missingId;
      }

      // The cast comes only after both lookups succeed, so a root that is not a ConstraintLayout
      // but holds both ids fails here with ClassCastException.
      return new LayoutToolbarBadgeMenuBinding((ConstraintLayout) rootView, ivToolbarBadgeIcon,
          tvToolbarBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
