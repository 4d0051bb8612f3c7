/*
 * Binds the list_item_discover_resource_source layout: a LinearLayout root with an ImageView
 * ivAvatar and three TextViews, tvName, tvSourceBy and tvUpdateTime. The root itself is also
 * exposed as llResourceSourceRootView, so one object is reachable through both that field and
 * getRoot(). inflate creates the tree and passes it to bind. bind checks the required children one
 * after another and constructs the binding only when none is missing, otherwise it throws with the
 * missing id's name.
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

public final class ListItemDiscoverResourceSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Holds the same object as rootView, since bind fills it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout llResourceSourceRootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSourceBy;

  @NonNull
  public final TextView tvUpdateTime;

  private ListItemDiscoverResourceSourceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llResourceSourceRootView,
      @NonNull TextView tvName, @NonNull TextView tvSourceBy, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llResourceSourceRootView = llResourceSourceRootView;
    this.tvName = tvName;
    this.tvSourceBy = tvSourceBy;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to compute layout params; the view is added to it by addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_discover_resource_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivAvatar is checked first, so a layout missing several views reports ivAvatar before the
      // others.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The layout's root carries this id, so it is taken by cast rather than searched for; this
      // step cannot fail except through ClassCastException if the root is not a LinearLayout.
      LinearLayout llResourceSourceRootView = (LinearLayout) rootView;

      // id is set again before each lookup, so after a break it names the view that was not found,
      // not ivAvatar.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSourceBy;
      TextView tvSourceBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceBy == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llResourceSourceRootView, because
      // both refer to the same LinearLayout.
      return new ListItemDiscoverResourceSourceBinding((LinearLayout) rootView, ivAvatar,
          llResourceSourceRootView, tvName, tvSourceBy, tvUpdateTime);
    }
    // Reached only through a break, when id holds the last id that was looked up without success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
