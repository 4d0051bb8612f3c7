/*
 * Binds the toast layout, a LinearLayout root holding an icon and a message text view, to typed
 * fields. Inflate creates the tree from R.layout.edm_comp_toast and hands it to bind. Bind looks
 * up both children in order and makes the root double as layout_2. If a child is missing, bind
 * throws a NullPointerException with that child's resource name.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmCompToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Holds the root LinearLayout (id layout_2), not a looked-up child.
   */
  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final AppCompatTextView tvMessage;

  private EdmCompToastBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout layout2, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layout2 = layout2;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmCompToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmCompToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_comp_toast, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before bind runs, so if
    // bind fails, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmCompToastBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // These ids use the layout's underscore names, iv_icon and tv_message, while the fields are
      // camel case.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The cast runs only after the iv_icon check, so a missing icon is reported first. If the
      // icon is present and the root is not a LinearLayout, the cast throws ClassCastException.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when both lookups found views, so no field of the binding is null.
      return new EdmCompToastBinding((LinearLayout) rootView, ivIcon, layout2, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
