/*
 * Binds the views of R.layout.view_group_institution_level onto typed final fields, so callers can
 * reach them without doing their own lookups. The layout is inflated straight into a parent that
 * the caller supplies. That parent, not a new view, becomes the binding's root, so getRoot()
 * returns the same ViewGroup that was passed to inflate. bind does every lookup in a fixed order
 * and either returns a fully populated instance or throws, so no instance ever holds a null field.
 * A caller that already holds an inflated hierarchy can call bind directly with the view that
 * contains these ids.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ViewGroupInstitutionLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPrivateRadio;

  @NonNull
  public final ImageView ivPublicRadio;

  @NonNull
  public final ConstraintLayout layoutPublicGroupOption;

  @NonNull
  public final FlexboxLayout layoutPublicInstitution;

  @NonNull
  public final ConstraintLayout layoutPublicPrivateOption;

  @NonNull
  public final TextView tvPrivateTips;

  @NonNull
  public final TextView tvPrivateTitle;

  @NonNull
  public final TextView tvPublicInstitution;

  @NonNull
  public final TextView tvPublicTips;

  @NonNull
  public final TextView tvPublicTitle;

  @NonNull
  public final TextView tvPublicTypes;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewGroupInstitutionLevelBinding(@NonNull View rootView,
      @NonNull ImageView ivPrivateRadio, @NonNull ImageView ivPublicRadio,
      @NonNull ConstraintLayout layoutPublicGroupOption,
      @NonNull FlexboxLayout layoutPublicInstitution,
      @NonNull ConstraintLayout layoutPublicPrivateOption, @NonNull TextView tvPrivateTips,
      @NonNull TextView tvPrivateTitle, @NonNull TextView tvPublicInstitution,
      @NonNull TextView tvPublicTips, @NonNull TextView tvPublicTitle,
      @NonNull TextView tvPublicTypes) {
    this.rootView = rootView;
    this.ivPrivateRadio = ivPrivateRadio;
    this.ivPublicRadio = ivPublicRadio;
    this.layoutPublicGroupOption = layoutPublicGroupOption;
    this.layoutPublicInstitution = layoutPublicInstitution;
    this.layoutPublicPrivateOption = layoutPublicPrivateOption;
    this.tvPrivateTips = tvPrivateTips;
    this.tvPrivateTitle = tvPrivateTitle;
    this.tvPublicInstitution = tvPublicInstitution;
    this.tvPublicTips = tvPublicTips;
    this.tvPublicTitle = tvPublicTitle;
    this.tvPublicTypes = tvPublicTypes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupInstitutionLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check enforces the @NonNull contract at runtime: a null parent fails here, with
    // a message naming it, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so
    // there is no detached root to return; the new views sit under parent, and bind searches from
    // there. Calling this twice on the same parent adds the views a second time.
    inflater.inflate(R.layout.view_group_institution_level, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGroupInstitutionLevelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    // The labelled block acts as a single exit. Any failed lookup breaks out with id still set to
    // the view it was seeking, so the code after the block runs only on failure. For example, if
    // tvPrivateTips is absent, the five lookups before it succeed, id is left at
    // R.id.tvPrivateTips, and the block stops there without trying the later five.
    missingId: {
      id = R.id.ivPrivateRadio;
      ImageView ivPrivateRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateRadio == null) {
        break missingId;
      }

      id = R.id.ivPublicRadio;
      ImageView ivPublicRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivPublicRadio == null) {
        break missingId;
      }

      id = R.id.layoutPublicGroupOption;
      ConstraintLayout layoutPublicGroupOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublicGroupOption == null) {
        break missingId;
      }

      id = R.id.layoutPublicInstitution;
      FlexboxLayout layoutPublicInstitution = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublicInstitution == null) {
        break missingId;
      }

      id = R.id.layoutPublicPrivateOption;
      ConstraintLayout layoutPublicPrivateOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublicPrivateOption == null) {
        break missingId;
      }

      id = R.id.tvPrivateTips;
      TextView tvPrivateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateTips == null) {
        break missingId;
      }

      id = R.id.tvPrivateTitle;
      TextView tvPrivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateTitle == null) {
        break missingId;
      }

      id = R.id.tvPublicInstitution;
      TextView tvPublicInstitution = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicInstitution == null) {
        break missingId;
      }

      id = R.id.tvPublicTips;
      TextView tvPublicTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicTips == null) {
        break missingId;
      }

      id = R.id.tvPublicTitle;
      TextView tvPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicTitle == null) {
        break missingId;
      }

      id = R.id.tvPublicTypes;
      TextView tvPublicTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicTypes == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new ViewGroupInstitutionLevelBinding(rootView, ivPrivateRadio, ivPublicRadio,
          layoutPublicGroupOption, layoutPublicInstitution, layoutPublicPrivateOption, tvPrivateTips,
          tvPrivateTitle, tvPublicInstitution, tvPublicTips, tvPublicTitle, tvPublicTypes);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
