/*
 * Inflates select_title_bottom_sheet_fragment and holds its LinearLayout root with five
 * AppCompatTextView children: tvDr, tvMr, tvMrs, tvMs and tvSelect. bind can also be called
 * directly on a tree inflated elsewhere. It looks the five children up in that order and either
 * returns a binding holding all of them or throws naming the missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SelectTitleBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDr;

  @NonNull
  public final AppCompatTextView tvMr;

  @NonNull
  public final AppCompatTextView tvMrs;

  @NonNull
  public final AppCompatTextView tvMs;

  @NonNull
  public final AppCompatTextView tvSelect;

  private SelectTitleBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDr, @NonNull AppCompatTextView tvMr,
      @NonNull AppCompatTextView tvMrs, @NonNull AppCompatTextView tvMs,
      @NonNull AppCompatTextView tvSelect) {
    this.rootView = rootView;
    this.tvDr = tvDr;
    this.tvMr = tvMr;
    this.tvMrs = tvMrs;
    this.tvMs = tvMs;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTitleBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams, so a caller
    // who adds the root later gets the defaults of whatever container it goes into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTitleBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true, parent is used
    // without a null check, so true with a null parent ends in a NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.select_title_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTitleBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and the first null breaks out while id is still set,
    // which skips every later lookup; for example, if both tvMrs and tvSelect are absent, only
    // tvMrs is reported.
    missingId: {
      id = R.id.tvDr;
      AppCompatTextView tvDr = ViewBindings.findChildViewById(rootView, id);
      if (tvDr == null) {
        break missingId;
      }

      id = R.id.tvMr;
      AppCompatTextView tvMr = ViewBindings.findChildViewById(rootView, id);
      if (tvMr == null) {
        break missingId;
      }

      id = R.id.tvMrs;
      AppCompatTextView tvMrs = ViewBindings.findChildViewById(rootView, id);
      if (tvMrs == null) {
        break missingId;
      }

      id = R.id.tvMs;
      AppCompatTextView tvMs = ViewBindings.findChildViewById(rootView, id);
      if (tvMs == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      AppCompatTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new SelectTitleBottomSheetFragmentBinding((LinearLayout) rootView, tvDr, tvMr, tvMrs,
          tvMs, tvSelect);
    }
    // Turns the numeric id into its readable resource name so the exception message says which
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
