/*
 * Inflates or wraps the activity_student_settings layout, which has a LinearLayout root, and binds
 * six required descendants: three TextViews and three CardViews. inflate delegates to bind, which
 * searches for each id in order. It returns a holder only when all six are found and otherwise
 * throws an exception naming the first id not found. Callers read the public final fields
 * directly, and none can be null on a returned instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityStudentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstName;

  /**
   * Bound as the card itself rather than any view inside it. A view of a different class under
   * this id fails with ClassCastException in bind.
   */
  @NonNull
  public final CardView inviteAnotherParent;

  @NonNull
  public final CardView kidsPasswordReset;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView textviewStudentUsername;

  @NonNull
  public final CardView unlinkChild;

  private ActivityStudentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstName, @NonNull CardView inviteAnotherParent,
      @NonNull CardView kidsPasswordReset, @NonNull TextView lastName,
      @NonNull TextView textviewStudentUsername, @NonNull CardView unlinkChild) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.inviteAnotherParent = inviteAnotherParent;
    this.kidsPasswordReset = kidsPasswordReset;
    this.lastName = lastName;
    this.textviewStudentUsername = textviewStudentUsername;
    this.unlinkChild = unlinkChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's root, not the parent, and
    // bind can search beneath it; the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_student_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches stop at the first null. For example, if firstName and both cards are found but
    // lastName is missing, id holds lastName's id, and textviewStudentUsername and unlinkChild are
    // never looked up.
    missingId: {
      id = R.id.firstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.inviteAnotherParent;
      CardView inviteAnotherParent = ViewBindings.findChildViewById(rootView, id);
      if (inviteAnotherParent == null) {
        break missingId;
      }

      id = R.id.kidsPasswordReset;
      CardView kidsPasswordReset = ViewBindings.findChildViewById(rootView, id);
      if (kidsPasswordReset == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.textviewStudentUsername;
      TextView textviewStudentUsername = ViewBindings.findChildViewById(rootView, id);
      if (textviewStudentUsername == null) {
        break missingId;
      }

      id = R.id.unlinkChild;
      CardView unlinkChild = ViewBindings.findChildViewById(rootView, id);
      if (unlinkChild == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type raises ClassCastException only after all
      // six lookups succeed.
      return new ActivityStudentSettingsBinding((LinearLayout) rootView, firstName,
          inviteAnotherParent, kidsPasswordReset, lastName, textviewStudentUsername, unlinkChild);
    }
    // The numeric id is converted to its resource name so the message identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
