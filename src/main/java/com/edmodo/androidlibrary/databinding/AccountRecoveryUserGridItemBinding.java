/*
 * Wraps one grid cell of the account recovery user list, holding its profile image and two text
 * views. Inflation reads R.layout.account_recovery_user_grid_item and passes the root to bind.
 * bind finds the three children by id and builds the holder, or throws if one is absent. An
 * adapter-style caller can call bind on a recycled root instead of inflating again.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AccountRecoveryUserGridItemBinding implements ViewBinding {
  /**
   * The layout's top element; bind casts the passed view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewProfilePic;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewSchool;

  private AccountRecoveryUserGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageViewProfilePic, @NonNull TextView textViewName,
      @NonNull TextView textViewSchool) {
    this.rootView = rootView;
    this.imageViewProfilePic = imageViewProfilePic;
    this.textViewName = textViewName;
    this.textViewSchool = textViewSchool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryUserGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryUserGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the cell root, with layout params taken from
    // parent when one is given.
    View root = inflater.inflate(R.layout.account_recovery_user_grid_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryUserGridItemBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup for the error message after a break.
    int id;
    // Checks imageViewProfilePic, then textViewName, then textViewSchool, and stops at the first
    // that is missing. If textViewName is absent, textViewSchool is never checked.
    missingId: {
      id = R.id.imageViewProfilePic;
      AppCompatImageView imageViewProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewSchool;
      TextView textViewSchool = ViewBindings.findChildViewById(rootView, id);
      if (textViewSchool == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all three children were found, and it throws
      // ClassCastException if the root is of another type.
      return new AccountRecoveryUserGridItemBinding((RelativeLayout) rootView,
          imageViewProfilePic, textViewName, textViewSchool);
    }
    // Looks up the resource name of the id that failed and puts it in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
