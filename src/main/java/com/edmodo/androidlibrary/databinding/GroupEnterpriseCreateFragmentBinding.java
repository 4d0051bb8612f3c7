/*
 * Gives typed access to the fourteen views of the group_enterprise_create_fragment layout under a
 * ScrollView root: name and description fields, public and private radio images, option
 * containers, a FlexboxLayout and their titles and tips. inflate creates the view tree and hands
 * it to bind. bind resolves every child by id before calling the private constructor, so an
 * instance exists only when all fourteen views were found. getRoot returns the ScrollView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class GroupEnterpriseCreateFragmentBinding implements ViewBinding {
  /**
   * The layout root; bind never looks it up by id and only casts it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etGroupDescription;

  @NonNull
  public final TextInputLayout etGroupDescriptionLayout;

  @NonNull
  public final EditText etGroupName;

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

  private GroupEnterpriseCreateFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etGroupDescription,
      @NonNull TextInputLayout etGroupDescriptionLayout, @NonNull EditText etGroupName,
      @NonNull ImageView ivPrivateRadio, @NonNull ImageView ivPublicRadio,
      @NonNull ConstraintLayout layoutPublicGroupOption,
      @NonNull FlexboxLayout layoutPublicInstitution,
      @NonNull ConstraintLayout layoutPublicPrivateOption, @NonNull TextView tvPrivateTips,
      @NonNull TextView tvPrivateTitle, @NonNull TextView tvPublicInstitution,
      @NonNull TextView tvPublicTips, @NonNull TextView tvPublicTitle,
      @NonNull TextView tvPublicTypes) {
    this.rootView = rootView;
    this.etGroupDescription = etGroupDescription;
    this.etGroupDescriptionLayout = etGroupDescriptionLayout;
    this.etGroupName = etGroupName;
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
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEnterpriseCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the returned root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEnterpriseCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches. When attachToParent is
    // true, the code adds the root itself, so parent must then be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.group_enterprise_create_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEnterpriseCreateFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // Each lookup first stores its id in id and then breaks on null, so this order sets which id
      // is reported. For example, with both etGroupName and tvPublicTypes absent, only etGroupName
      // is named.
      id = R.id.etGroupDescription;
      // findChildViewById searches below rootView and is assigned to the declared type. A view
      // with the right id but a different class therefore fails with ClassCastException, not with
      // the missing-view error.
      TextInputEditText etGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (etGroupDescription == null) {
        break missingId;
      }

      id = R.id.etGroupDescriptionLayout;
      // etGroupDescriptionLayout is looked up separately from etGroupDescription; both must exist,
      // and nothing here checks that one contains the other.
      TextInputLayout etGroupDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (etGroupDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.etGroupName;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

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
      // layoutPublicGroupOption and layoutPublicPrivateOption share the ConstraintLayout type, so
      // swapping their ids in the layout would still bind without error.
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

      // The ScrollView cast comes last, after every child was found, so a wrong root type shows up
      // as ClassCastException only once all ids resolve.
      return new GroupEnterpriseCreateFragmentBinding((ScrollView) rootView, etGroupDescription,
          etGroupDescriptionLayout, etGroupName, ivPrivateRadio, ivPublicRadio,
          layoutPublicGroupOption, layoutPublicInstitution, layoutPublicPrivateOption,
          tvPrivateTips, tvPrivateTitle, tvPublicInstitution, tvPublicTips, tvPublicTitle,
          tvPublicTypes);
    }
    // Only reached through a break. getResourceName turns the stored int id into its resource name
    // for the message, and the error is thrown as a NullPointerException rather than returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
