/*
 * Gives typed access to the eight views of the operate_folder_fragment layout under a
 * ConstraintLayout root. Callers either inflate through one of the overloads or pass an already
 * inflated root to bind. Both paths end in the same run of ID lookups, and the holder is built
 * only after all eight succeed. Its fields are final and public, so callers read them directly and
 * never see a partly filled object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmTextInputWithArrow;

public final class OperateFolderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EdmTextInputWithArrow editGrade;

  @NonNull
  public final EdmTextInputWithArrow editSubject;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the order bind finds them. Swapping two of the same type, such as the two
   * Buttons or the three TextViews, would still compile but bind the wrong views.
   */
  private OperateFolderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone, @NonNull EdmTextInputWithArrow editGrade,
      @NonNull EdmTextInputWithArrow editSubject, @NonNull EditText editTitle,
      @NonNull TextView tvGrade, @NonNull TextView tvSubject, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.editGrade = editGrade;
    this.editSubject = editSubject;
    this.editTitle = editTitle;
    this.tvGrade = tvGrade;
    this.tvSubject = tvSubject;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateFolderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateFolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never adds the view itself. The addView
    // call below does it instead, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.operate_folder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateFolderFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID is reported below.
    int id;
    // With eight lookups in order, a miss at editTitle leaves id at R.id.editTitle, and the three
    // views after it are not searched.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.editGrade;
      EdmTextInputWithArrow editGrade = ViewBindings.findChildViewById(rootView, id);
      if (editGrade == null) {
        break missingId;
      }

      id = R.id.editSubject;
      EdmTextInputWithArrow editSubject = ViewBindings.findChildViewById(rootView, id);
      if (editSubject == null) {
        break missingId;
      }

      id = R.id.editTitle;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A ConstraintLayout root is required for this cast; any other root type throws
      // ClassCastException.
      return new OperateFolderFragmentBinding((ConstraintLayout) rootView, btnCancel, btnDone,
          editGrade, editSubject, editTitle, tvGrade, tvSubject, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the view's resource name is thrown instead of returning
    // null, so every returned binding is complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
