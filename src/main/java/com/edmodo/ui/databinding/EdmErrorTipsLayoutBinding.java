/*
 * Binds the edm_error_tips_layout, whose LinearLayout root also serves as layoutIncorrectTips, to
 * its tvError text view. inflate builds the tree and may attach it to a parent, then bind checks
 * for tvError; EdmLoginComponentLayoutBinding also calls this bind on its included layoutError
 * view.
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

public final class EdmErrorTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both fields.
   */
  @NonNull
  public final LinearLayout layoutIncorrectTips;

  @NonNull
  public final AppCompatTextView tvError;

  private EdmErrorTipsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutIncorrectTips, @NonNull AppCompatTextView tvError) {
    this.rootView = rootView;
    this.layoutIncorrectTips = layoutIncorrectTips;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmErrorTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmErrorTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_error_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmErrorTipsLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the tips layout.
    LinearLayout layoutIncorrectTips = (LinearLayout) rootView;

    // Only tvError is looked up; the cast above already needs the root to be a LinearLayout, so a
    // root of another type fails with ClassCastException before any id check.
    int id;
    missingId: {
      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new EdmErrorTipsLayoutBinding((LinearLayout) rootView, layoutIncorrectTips, tvError);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing tvError is
    // reported with a name ending in id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
