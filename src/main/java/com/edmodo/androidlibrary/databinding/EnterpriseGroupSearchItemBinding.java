/*
 * Binds the enterprise_group_search_item layout, a LinearLayout root with one required TextView,
 * to typed fields. inflate creates the view tree and hands it to bind. bind checks the single
 * child and returns the instance, with bottomSheet and the private root pointing to the same
 * LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView tvVisibilityTitle;

  private EnterpriseGroupSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView tvVisibilityTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.tvVisibilityTitle = tvVisibilityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root; the attach flag is handled by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.enterprise_group_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchItemBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type fails with ClassCastException before the
    // child lookup.
    LinearLayout bottomSheet = (LinearLayout) rootView;

    int id = R.id.tvVisibilityTitle;
    TextView tvVisibilityTitle = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the check throws directly instead of using a labeled block;
    // the message names the tvVisibilityTitle resource.
    if (tvVisibilityTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EnterpriseGroupSearchItemBinding((LinearLayout) rootView, bottomSheet,
        tvVisibilityTitle);
  }
}
