/*
 * Binds the view_agenda_config_option layout to a holder with a final field for each child: a
 * LinearLayout root holding an indicator image, a bordered RelativeLayout, and title, content and
 * tip texts. Holders are built only through bind, which the inflate overloads call after building
 * the tree. bind resolves the five children in field order and either returns the complete holder
 * or throws, so code using the fields needs no null checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ViewAgendaConfigOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAgendaOptionIndicator;

  @NonNull
  public final RelativeLayout rlAgendaOptionBorder;

  @NonNull
  public final AppCompatTextView tvAgendaOptionContent;

  @NonNull
  public final AppCompatTextView tvAgendaOptionTip;

  @NonNull
  public final AppCompatTextView tvAgendaOptionTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has already found each
   * argument in the tree.
   */
  private ViewAgendaConfigOptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAgendaOptionIndicator,
      @NonNull RelativeLayout rlAgendaOptionBorder,
      @NonNull AppCompatTextView tvAgendaOptionContent,
      @NonNull AppCompatTextView tvAgendaOptionTip,
      @NonNull AppCompatTextView tvAgendaOptionTitle) {
    this.rootView = rootView;
    this.ivAgendaOptionIndicator = ivAgendaOptionIndicator;
    this.rlAgendaOptionBorder = rlAgendaOptionBorder;
    this.tvAgendaOptionContent = tvAgendaOptionContent;
    this.tvAgendaOptionTip = tvAgendaOptionTip;
    this.tvAgendaOptionTitle = tvAgendaOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaConfigOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaConfigOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it supplies layout params for the root without attaching it. Attaching
    // follows only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_agenda_config_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaConfigOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    // The five lookups do not depend on one another, but their order decides which id is reported.
    // For example, with both the indicator and the title missing, the break happens at
    // R.id.ivAgendaOptionIndicator and the title is never checked.
    missingId: {
      id = R.id.ivAgendaOptionIndicator;
      AppCompatImageView ivAgendaOptionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivAgendaOptionIndicator == null) {
        break missingId;
      }

      id = R.id.rlAgendaOptionBorder;
      RelativeLayout rlAgendaOptionBorder = ViewBindings.findChildViewById(rootView, id);
      if (rlAgendaOptionBorder == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionContent;
      AppCompatTextView tvAgendaOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaOptionContent == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionTip;
      AppCompatTextView tvAgendaOptionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaOptionTip == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionTitle;
      AppCompatTextView tvAgendaOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaOptionTitle == null) {
        break missingId;
      }

      return new ViewAgendaConfigOptionBinding((LinearLayout) rootView, ivAgendaOptionIndicator,
          rlAgendaOptionBorder, tvAgendaOptionContent, tvAgendaOptionTip, tvAgendaOptionTitle);
    }
    // Turns the failing int id into its resource name for a readable message. The failure is then
    // thrown as a NullPointerException instead of returning a partial holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
