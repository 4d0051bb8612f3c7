/*
 * Wraps the fragment_add_child layout in an object whose final fields point straight at its twelve
 * named child views. Callers get an instance from inflate, which inflates the layout and then
 * hands the new tree to bind, or they call bind directly on a tree they already hold. bind finds
 * every child before the private constructor runs, so a finished instance never holds a null
 * field. Instances share no state, and their fields are set once, so each instance keeps pointing
 * at the tree it was bound to.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddChildBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ProgressTextButton buttonVerify;

  @NonNull
  public final EditText edittextChildPassword;

  @NonNull
  public final EditText edittextChildUsername;

  @NonNull
  public final EditText edittextClassCode;

  @NonNull
  public final EditText edittextParentCode;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textviewAddOther;

  @NonNull
  public final TextView textviewAddStudentDescription;

  @NonNull
  public final TextView textviewAnotherWay;

  @NonNull
  public final TextView tvParentCodeTip;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * in a fixed order.
   */
  private FragmentAddChildBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView buttonLogin, @NonNull ProgressTextButton buttonVerify,
      @NonNull EditText edittextChildPassword, @NonNull EditText edittextChildUsername,
      @NonNull EditText edittextClassCode, @NonNull EditText edittextParentCode,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextView textViewTitle,
      @NonNull TextView textviewAddOther, @NonNull TextView textviewAddStudentDescription,
      @NonNull TextView textviewAnotherWay, @NonNull TextView tvParentCodeTip) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonVerify = buttonVerify;
    this.edittextChildPassword = edittextChildPassword;
    this.edittextChildUsername = edittextChildUsername;
    this.edittextClassCode = edittextClassCode;
    this.edittextParentCode = edittextParentCode;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textViewTitle = textViewTitle;
    this.textviewAddOther = textviewAddOther;
    this.textviewAddStudentDescription = textviewAddStudentDescription;
    this.textviewAnotherWay = textviewAnotherWay;
    this.tvParentCodeTip = tvParentCodeTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view that was passed to bind; after the one-argument inflate it has no
    // parent until the caller adds it somewhere.
    return rootView;
  }

  @NonNull
  public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated with no layout params from any container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params; any
    // attaching is done by the addView step below instead.
    View root = inflater.inflate(R.layout.fragment_add_child, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and lands at the
    // throw below with id still holding the failed resource id.
    missingId: {
      id = R.id.buttonLogin;
      // Lookups run in this fixed order and stop at the first miss; if both buttonLogin and
      // tvParentCodeTip were absent, only buttonLogin would be named.
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonVerify;
      ProgressTextButton buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.edittextChildPassword;
      EditText edittextChildPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextChildPassword == null) {
        break missingId;
      }

      id = R.id.edittextChildUsername;
      EditText edittextChildUsername = ViewBindings.findChildViewById(rootView, id);
      if (edittextChildUsername == null) {
        break missingId;
      }

      id = R.id.edittextClassCode;
      EditText edittextClassCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextClassCode == null) {
        break missingId;
      }

      id = R.id.edittextParentCode;
      EditText edittextParentCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextParentCode == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textviewAddOther;
      TextView textviewAddOther = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddOther == null) {
        break missingId;
      }

      id = R.id.textviewAddStudentDescription;
      TextView textviewAddStudentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddStudentDescription == null) {
        break missingId;
      }

      id = R.id.textviewAnotherWay;
      TextView textviewAnotherWay = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnotherWay == null) {
        break missingId;
      }

      id = R.id.tvParentCodeTip;
      TextView tvParentCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCodeTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, even when every
      // child was found.
      return new FragmentAddChildBinding((NestedScrollView) rootView, buttonLogin, buttonVerify,
          edittextChildPassword, edittextChildUsername, edittextClassCode, edittextParentCode,
          textInputLayoutPassword, textViewTitle, textviewAddOther, textviewAddStudentDescription,
          textviewAnotherWay, tvParentCodeTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
