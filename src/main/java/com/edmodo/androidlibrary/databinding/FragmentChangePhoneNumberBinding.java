/*
 * Maps the change-phone-number layout, rooted at a ScrollView, to fields for its button, step
 * indicator, phone input and two text views. inflate creates the view tree and passes its root to
 * bind. bind may also be called directly on a tree inflated elsewhere, as long as its root is a
 * ScrollView. bind checks the five children in the order they are declared and leaves at the first
 * missing one, throwing with that child's resource name. With all of them present, it returns a
 * binding whose references never change.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmPhoneInputText;
import com.edmodo.ui.EdmStepIndicator;

public final class FragmentChangePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnChangePhone;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final EdmPhoneInputText phoneNumber;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after confirming every argument non-null.
   */
  private FragmentChangePhoneNumberBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnChangePhone, @NonNull EdmStepIndicator indicator,
      @NonNull EdmPhoneInputText phoneNumber, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangePhone = btnChangePhone;
    this.indicator = indicator;
    this.phoneNumber = phoneNumber;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root with its ScrollView type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params here; attaching follows as
    // a separate step.
    View root = inflater.inflate(R.layout.fragment_change_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneNumberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: a layout lacking both tvCancel and tvTitle stops at tvCancel, so only that id
    // appears in the exception and tvTitle is never looked up.
    missingId: {
      id = R.id.btnChangePhone;
      ProgressTextButton btnChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhone == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EdmPhoneInputText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView, or a ClassCastException follows.
      return new FragmentChangePhoneNumberBinding((ScrollView) rootView, btnChangePhone, indicator,
          phoneNumber, tvCancel, tvTitle);
    }
    // Builds the message from the resource name of the child that was null, not from its numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
