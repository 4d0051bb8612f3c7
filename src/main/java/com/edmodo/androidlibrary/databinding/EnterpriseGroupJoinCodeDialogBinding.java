/*
 * Gives typed access to the eight views of the enterprise_group_join_code_dialog layout. inflate
 * builds that layout and always finishes in bind. bind resolves every view by id, or throws naming
 * the first one it could not find. The constructor only stores what bind found, so every public
 * field of a returned instance refers to a view inside the same tree as getRoot().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupJoinCodeDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed as a LinearLayout through getRoot, so callers get the concrete root
   * type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clJoinSettings;

  @NonNull
  public final ImageView ivCopyCode;

  @NonNull
  public final ImageView ivJoinCodeBack;

  @NonNull
  public final ImageView ivJoinSettings;

  @NonNull
  public final TextView tvCopyJoinLink;

  @NonNull
  public final TextView tvJoinCodeContent;

  @NonNull
  public final TextView tvJoinSettings;

  @NonNull
  public final TextView tvJoinSettingsSelectedOption;

  private EnterpriseGroupJoinCodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clJoinSettings, @NonNull ImageView ivCopyCode,
      @NonNull ImageView ivJoinCodeBack, @NonNull ImageView ivJoinSettings,
      @NonNull TextView tvCopyJoinLink, @NonNull TextView tvJoinCodeContent,
      @NonNull TextView tvJoinSettings, @NonNull TextView tvJoinSettingsSelectedOption) {
    this.rootView = rootView;
    this.clJoinSettings = clJoinSettings;
    this.ivCopyCode = ivCopyCode;
    this.ivJoinCodeBack = ivJoinCodeBack;
    this.ivJoinSettings = ivJoinSettings;
    this.tvCopyJoinLink = tvCopyJoinLink;
    this.tvJoinCodeContent = tvJoinCodeContent;
    this.tvJoinSettings = tvJoinSettings;
    this.tvJoinSettingsSelectedOption = tvJoinSettingsSelectedOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupJoinCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container and no attaching; the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupJoinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is still passed to the inflater, but false keeps the inflater from
    // attaching. addView below attaches only when asked, and needs a non-null parent at that
    // point.
    View root = inflater.inflate(R.layout.enterprise_group_join_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupJoinCodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById is generic, so each result is cast to the type of its local variable. A
    // view with a matching id but a different class ends in ClassCastException instead of the
    // missing-view path.
    missingId: {
      // Checked first, so a layout missing both clJoinSettings and tvJoinCodeContent reports
      // clJoinSettings.
      id = R.id.clJoinSettings;
      ConstraintLayout clJoinSettings = ViewBindings.findChildViewById(rootView, id);
      if (clJoinSettings == null) {
        break missingId;
      }

      id = R.id.ivCopyCode;
      ImageView ivCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyCode == null) {
        break missingId;
      }

      id = R.id.ivJoinCodeBack;
      ImageView ivJoinCodeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinCodeBack == null) {
        break missingId;
      }

      id = R.id.ivJoinSettings;
      ImageView ivJoinSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinSettings == null) {
        break missingId;
      }

      id = R.id.tvCopyJoinLink;
      TextView tvCopyJoinLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyJoinLink == null) {
        break missingId;
      }

      id = R.id.tvJoinCodeContent;
      TextView tvJoinCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCodeContent == null) {
        break missingId;
      }

      id = R.id.tvJoinSettings;
      TextView tvJoinSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSettings == null) {
        break missingId;
      }

      id = R.id.tvJoinSettingsSelectedOption;
      TextView tvJoinSettingsSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSettingsSelectedOption == null) {
        break missingId;
      }

      // Only reachable after all eight lookups succeed. The order of arguments must match the
      // constructor's parameter order, because four of them share the type ImageView or TextView.
      return new EnterpriseGroupJoinCodeDialogBinding((LinearLayout) rootView, clJoinSettings,
          ivCopyCode, ivJoinCodeBack, ivJoinSettings, tvCopyJoinLink, tvJoinCodeContent,
          tvJoinSettings, tvJoinSettingsSelectedOption);
    }
    // Runs only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
