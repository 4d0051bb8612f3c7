/*
 * Binds the school address form: text fields for street address, city, state or province and zip
 * or postal code, and a next button. inflate builds the tree and always ends in bind, which finds
 * the five children by id in a fixed order, stops at the first absent one and throws naming it.
 * All fields are non-null in any instance. The binding holds only view references, and reading or
 * checking the entered text is left to callers.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AddSchoolAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText edittextAddress;

  @NonNull
  public final EditText edittextCity;

  @NonNull
  public final EditText edittextStateOrProvince;

  @NonNull
  public final EditText edittextZipOrPostalCode;

  private AddSchoolAddressFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNext, @NonNull EditText edittextAddress, @NonNull EditText edittextCity,
      @NonNull EditText edittextStateOrProvince, @NonNull EditText edittextZipOrPostalCode) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.edittextAddress = edittextAddress;
    this.edittextCity = edittextCity;
    this.edittextStateOrProvince = edittextStateOrProvince;
    this.edittextZipOrPostalCode = edittextZipOrPostalCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSchoolAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSchoolAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; when attachToParent is true it must be
    // non-null, since it is used just below.
    View root = inflater.inflate(R.layout.add_school_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSchoolAddressFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The button is checked first, so a layout missing both the button and an address field
      // reports the button.
      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The four text fields follow in a fixed order: address, city, state or province, then zip
      // or postal code.
      id = R.id.edittextAddress;
      EditText edittextAddress = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddress == null) {
        break missingId;
      }

      id = R.id.edittextCity;
      EditText edittextCity = ViewBindings.findChildViewById(rootView, id);
      if (edittextCity == null) {
        break missingId;
      }

      id = R.id.edittextStateOrProvince;
      EditText edittextStateOrProvince = ViewBindings.findChildViewById(rootView, id);
      if (edittextStateOrProvince == null) {
        break missingId;
      }

      // This is the last lookup, so a failure here means the four views above were all found.
      id = R.id.edittextZipOrPostalCode;
      EditText edittextZipOrPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextZipOrPostalCode == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new AddSchoolAddressFragmentBinding((LinearLayout) rootView, buttonNext, edittextAddress,
          edittextCity, edittextStateOrProvince, edittextZipOrPostalCode);
    }
    // id still holds whichever lookup failed, because every break happens right after its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
