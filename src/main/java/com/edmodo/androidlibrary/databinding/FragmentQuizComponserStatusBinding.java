/*
 * Binds the quiz composer status layout, rooted at a CoordinatorLayout, exposing one Button and
 * five AppCompatTextView fields. inflate builds the tree and delegates to bind. bind resolves the
 * six ids in a fixed order and returns a binding only when every view exists; otherwise it throws
 * a NullPointerException naming the first id not found. Any instance therefore holds a complete
 * set of non-null views from a single tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentQuizComponserStatusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final AppCompatTextView tvDueDate;

  @NonNull
  public final AppCompatTextView tvQuizComposeDesc;

  @NonNull
  public final AppCompatTextView tvQuizName;

  @NonNull
  public final AppCompatTextView tvQuizStatus;

  @NonNull
  public final AppCompatTextView tvRecipients;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentQuizComponserStatusBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnGotIt, @NonNull AppCompatTextView tvDueDate,
      @NonNull AppCompatTextView tvQuizComposeDesc, @NonNull AppCompatTextView tvQuizName,
      @NonNull AppCompatTextView tvQuizStatus, @NonNull AppCompatTextView tvRecipients) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.tvDueDate = tvDueDate;
    this.tvQuizComposeDesc = tvQuizComposeDesc;
    this.tvQuizName = tvQuizName;
    this.tvQuizStatus = tvQuizStatus;
    this.tvRecipients = tvRecipients;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizComponserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizComponserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching still sizes the root for that parent; parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_quiz_componser_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizComponserStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first failure, so views after a missing
      // one are never searched.
      id = R.id.btnGotIt;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // Reassigned before each lookup so a break leaves id naming this view; e.g. with btnGotIt
      // present and tvDueDate absent, the exception message carries tvDueDate's resource name.
      id = R.id.tvDueDate;
      AppCompatTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvQuizComposeDesc;
      AppCompatTextView tvQuizComposeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizComposeDesc == null) {
        break missingId;
      }

      id = R.id.tvQuizName;
      AppCompatTextView tvQuizName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizName == null) {
        break missingId;
      }

      id = R.id.tvQuizStatus;
      AppCompatTextView tvQuizStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizStatus == null) {
        break missingId;
      }

      id = R.id.tvRecipients;
      AppCompatTextView tvRecipients = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipients == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root must be a CoordinatorLayout or the
      // cast throws ClassCastException.
      return new FragmentQuizComponserStatusBinding((CoordinatorLayout) rootView, btnGotIt,
          tvDueDate, tvQuizComposeDesc, tvQuizName, tvQuizStatus, tvRecipients);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
