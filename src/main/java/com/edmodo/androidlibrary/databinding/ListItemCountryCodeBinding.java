/*
 * Binds the list_item_country_code layout, a country row of the country code picker: the name and
 * the dial code. Both inflate paths end in bind, which finds each required child by id and throws,
 * naming the id, when one is missing.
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

/**
 * Root is a LinearLayout with two required text children, the country name and the dial code, each
 * set once.
 */
public final class ListItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDialCode;

  private ListItemCountryCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountry,
      @NonNull TextView tvDialCode) {
    this.rootView = rootView;
    this.tvCountry = tvCountry;
    this.tvDialCode = tvDialCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row root loses its layout attributes; inside a list, the
    // three-argument form with the list as parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so addView below does the attaching;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.list_item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryCodeBinding bind(@NonNull View rootView) {
    int id;
    // tvCountry is looked up first, then tvDialCode; the first null breaks out with its id still
    // in id.
    missingId: {
      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDialCode;
      TextView tvDialCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDialCode == null) {
        break missingId;
      }

      // The two TextView arguments share a type, so swapping them would compile but bind the wrong
      // views.
      return new ListItemCountryCodeBinding((LinearLayout) rootView, tvCountry, tvDialCode);
    }
    // Example: with tvCountry present and tvDialCode missing, the message names tvDialCode; with
    // both missing it names tvCountry only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
