/*
 * Binds the discover_resource_detail_action_btn layout, a LinearLayout holding a Button and an
 * ImageButton, and exposes both as final fields. inflate builds the tree and defers to bind, which
 * throws an exception naming the first absent child instead of returning a partial binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DiscoverResourceDetailActionBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContentAction;

  @NonNull
  public final ImageButton ibMoreAction;

  private DiscoverResourceDetailActionBtnBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContentAction, @NonNull ImageButton ibMoreAction) {
    this.rootView = rootView;
    this.btnContentAction = btnContentAction;
    this.ibMoreAction = ibMoreAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverResourceDetailActionBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverResourceDetailActionBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; the new root is attached below only
    // if requested, so the method always returns a binding over the new LinearLayout.
    View root = inflater.inflate(R.layout.discover_resource_detail_action_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverResourceDetailActionBtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // btnContentAction is checked first, so if both views are absent the exception names
      // btnContentAction's id.
      id = R.id.btnContentAction;
      Button btnContentAction = ViewBindings.findChildViewById(rootView, id);
      if (btnContentAction == null) {
        break missingId;
      }

      id = R.id.ibMoreAction;
      ImageButton ibMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (ibMoreAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a LinearLayout.
      return new DiscoverResourceDetailActionBtnBinding((LinearLayout) rootView, btnContentAction,
          ibMoreAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
