/*
 * Binds the alert layout, a LinearLayout root that holds one AppCompatTextView, to typed fields.
 * Inflate builds the tree and always finishes through bind, which looks for the text view and
 * throws, naming its id, if the view is absent.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts rootView to this type instead of looking it up.
   */
  @NonNull
  public final LinearLayout layoutAlert;

  @NonNull
  public final AppCompatTextView tvAlert;

  private EdmAlertLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutAlert,
      @NonNull AppCompatTextView tvAlert) {
    this.rootView = rootView;
    this.layoutAlert = layoutAlert;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_alert_layout, parent, false);
    // A true attachToParent requires a non-null parent, and the view is added before bind checks
    // its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    // tvAlert is the only view looked up, so it is the only id the exception below can name. A
    // root that is not a LinearLayout fails earlier, with ClassCastException.
    missingId: {
      LinearLayout layoutAlert = (LinearLayout) rootView;
      id = R.id.tvAlert;
      AppCompatTextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }
      return new EdmAlertLayoutBinding((LinearLayout) rootView, layoutAlert, tvAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
