/*
 * Holds typed references to the views of the dialog_org_restrict layout, so callers do not have to
 * look each one up by ID again. Both inflate overloads inflate that layout and pass its root to
 * bind. bind resolves every required child, wraps the layoutError child in its own
 * EdmErrorTipsLayoutBinding, and only then calls the private constructor. As a result, an instance
 * exists only with every field filled, and a missing view ends in an exception instead of a partly
 * bound object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.databinding.EdmErrorTipsLayoutBinding;
import com.edmodo.ui.textfield.EdmTextInput;

public final class DialogOrgRestrictBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout to match the cast that
   * bind applies to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddAnotherChild;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ProgressTextButton btnRefresh;

  @NonNull
  public final ProgressTextButton btnSubmit;

  /**
   * A nested binding rather than a plain view; its root is the child found under R.id.layoutError.
   */
  @NonNull
  public final EdmErrorTipsLayoutBinding layoutError;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final EdmTextInput schoolCode;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private DialogOrgRestrictBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddAnotherChild, @NonNull TextView btnLogout,
      @NonNull ProgressTextButton btnRefresh, @NonNull ProgressTextButton btnSubmit,
      @NonNull EdmErrorTipsLayoutBinding layoutError, @NonNull View line1, @NonNull View line2,
      @NonNull EdmTextInput schoolCode, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddAnotherChild = btnAddAnotherChild;
    this.btnLogout = btnLogout;
    this.btnRefresh = btnRefresh;
    this.btnSubmit = btnSubmit;
    this.layoutError = layoutError;
    this.line1 = line1;
    this.line2 = line2;
    this.schoolCode = schoolCode;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrgRestrictBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrgRestrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below instead, because inflating with attach set to true would return the parent, and
    // bind must receive the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_org_restrict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrgRestrictBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in field-name order. For example, if btnRefresh is absent, the search stops
    // there and that ID is reported even when tvHint is also missing.
    missingId: {
      id = R.id.btnAddAnotherChild;
      TextView btnAddAnotherChild = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAnotherChild == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ProgressTextButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      ProgressTextButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before line1 and the later views are checked, so an exception from the nested bind
      // surfaces before any later missing view is reported.
      EdmErrorTipsLayoutBinding bindingLayoutError = EdmErrorTipsLayoutBinding.bind(layoutError);

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.schoolCode;
      EdmTextInput schoolCode = ViewBindings.findChildViewById(rootView, id);
      if (schoolCode == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new DialogOrgRestrictBinding((ConstraintLayout) rootView, btnAddAnotherChild, btnLogout,
          btnRefresh, btnSubmit, bindingLayoutError, line1, line2, schoolCode, tvHint, tvTitle);
    }
    // Reached only through a break, and turns the numeric ID into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
