/*
 * Holds typed references to the views of the list_item_discover_resource_flag_banner layout, which
 * has a RelativeLayout root and one required RelativeLayout child, ivAttention. Both inflate
 * overloads build the view tree and then hand it to bind. bind looks up the child and wraps the
 * root and the child in a new instance, which never changes after construction.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceFlagBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ivAttention;

  private ListItemDiscoverResourceFlagBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ivAttention) {
    this.rootView = rootView;
    this.ivAttention = ivAttention;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceFlagBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params
    // without adding the view; attaching happens only after that, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_discover_resource_flag_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early when ivAttention is missing, so id still holds its resource
    // id for the error message below.
    missingId: {
      id = R.id.ivAttention;
      RelativeLayout ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      return new ListItemDiscoverResourceFlagBannerBinding((RelativeLayout) rootView, ivAttention);
    }
    // A missing child ends in a NullPointerException that names the id, rather than in a partly
    // filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
