/*
 * Binds the edm_phone_input_text layout: a LinearLayout root with a phone edit text, a
 * country-code row, its code text and a hint text. inflate builds the tree and may attach it to a
 * parent, then bind looks up the four children by id. A binding exists only when all four are
 * found; otherwise a NullPointerException names the first missing id.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;

public final class EdmPhoneInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final LinearLayout layoutCountryCode;

  @NonNull
  public final AppCompatTextView tvCountryCode;

  @NonNull
  public final TextView tvHint;

  private EdmPhoneInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etPhone, @NonNull LinearLayout layoutCountryCode,
      @NonNull AppCompatTextView tvCountryCode, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.layoutCountryCode = layoutCountryCode;
    this.tvCountryCode = tvCountryCode;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmPhoneInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmPhoneInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params without attachment; when attachToParent is true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.edm_phone_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmPhoneInputTextBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported: if both et_phone and tvHint are missing,
    // the message names et_phone.
    missingId: {
      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layout_country_code;
      LinearLayout layoutCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      AppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of another type passes every lookup and
      // then fails here with ClassCastException.
      return new EdmPhoneInputTextBinding((LinearLayout) rootView, etPhone, layoutCountryCode,
          tvCountryCode, tvHint);
    }
    // getResourceName gives the full package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
