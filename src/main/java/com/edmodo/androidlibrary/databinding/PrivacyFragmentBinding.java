/*
 * Exposes the nine views of the privacy_fragment layout as typed final fields, under a FrameLayout
 * root. Callers get an instance either by inflating the layout or by binding a root they already
 * hold. Both inflate overloads funnel into bind. bind finds each required child by ID in a fixed
 * order and either builds the binding or throws, naming the first ID it could not find. Several
 * fields share one custom input type, EdmTextInputWithArrow, and each is told apart only by its
 * own ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

@SuppressWarnings("all")
public final class PrivacyFragmentBinding implements ViewBinding {
  /**
   * The tree that all public fields live in. It is returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnSave;

  @NonNull
  public final AppCompatCheckBox checkBoxBlockConnection;

  @NonNull
  public final AppCompatTextView learnMore;

  @NonNull
  public final EdmTextInputWithArrow locationInfo;

  @NonNull
  public final ScrollView normalView;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final EdmTextInputWithArrow whoCanViewLocation;

  @NonNull
  public final EdmTextInputWithArrow whoCanViewProfile;

  @NonNull
  public final EdmTextInputWithArrow whoCanViewSchool;

  /**
   * Assigns the views bind located. No further checks are needed because bind rejects any null
   * first.
   */
  private PrivacyFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnSave, @NonNull AppCompatCheckBox checkBoxBlockConnection,
      @NonNull AppCompatTextView learnMore, @NonNull EdmTextInputWithArrow locationInfo,
      @NonNull ScrollView normalView, @NonNull AppCompatTextView tvSubject,
      @NonNull EdmTextInputWithArrow whoCanViewLocation,
      @NonNull EdmTextInputWithArrow whoCanViewProfile,
      @NonNull EdmTextInputWithArrow whoCanViewSchool) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.checkBoxBlockConnection = checkBoxBlockConnection;
    this.learnMore = learnMore;
    this.locationInfo = locationInfo;
    this.normalView = normalView;
    this.tvSubject = tvSubject;
    this.whoCanViewLocation = whoCanViewLocation;
    this.whoCanViewProfile = whoCanViewProfile;
    this.whoCanViewSchool = whoCanViewSchool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params during inflation. Attachment happens
    // through the explicit addView, which throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.privacy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Lookups go from btnSave through whoCanViewSchool in field order. If learnMore and tvSubject
    // are both missing, the search stops at learnMore, so only that ID appears in the exception.
    missingId: {
      id = R.id.btnSave;
      ProgressTextButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camelCase. Searching the layout for
      // the field name will not find this view.
      id = R.id.check_box_block_connection;
      AppCompatCheckBox checkBoxBlockConnection = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBlockConnection == null) {
        break missingId;
      }

      id = R.id.learnMore;
      AppCompatTextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.locationInfo;
      EdmTextInputWithArrow locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.normalView;
      ScrollView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // The three whoCanView fields and locationInfo all have the same type. A mistake in the ID
      // here would bind the wrong input without any type error.
      id = R.id.whoCanViewLocation;
      EdmTextInputWithArrow whoCanViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (whoCanViewLocation == null) {
        break missingId;
      }

      id = R.id.whoCanViewProfile;
      EdmTextInputWithArrow whoCanViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (whoCanViewProfile == null) {
        break missingId;
      }

      id = R.id.whoCanViewSchool;
      EdmTextInputWithArrow whoCanViewSchool = ViewBindings.findChildViewById(rootView, id);
      if (whoCanViewSchool == null) {
        break missingId;
      }

      return new PrivacyFragmentBinding((FrameLayout) rootView, btnSave, checkBoxBlockConnection,
          learnMore, locationInfo, normalView, tvSubject, whoCanViewLocation, whoCanViewProfile,
          whoCanViewSchool);
    }
    // Only a break reaches this line. id still holds the ID whose lookup failed, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
