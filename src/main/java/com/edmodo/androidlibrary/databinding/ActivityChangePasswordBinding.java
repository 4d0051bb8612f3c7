/*
 * Binds the activity_change_password layout, the change-password screen: a toolbar, a title, the
 * current password (in its own container), new and repeated password fields and the submit button. Both inflate paths end in bind, which
 * finds each required child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

/**
 * Every view reference is final and non-null once built, since the private constructor is reached
 * only after all seven lookups in bind succeed.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toolbar include is wrapped in its own binding, so its inner views are reached through this
   * field rather than looked up again.
   */
  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final ProgressTextButton changePasswordButton;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final EditText newPassword;

  /**
   * Typed as a LinearLayout, so the view carrying this id in the layout must be a LinearLayout or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout textInputLayoutCurrent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, which passes the layout root cast to LinearLayout as
   * the first argument.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout,
      @NonNull ProgressTextButton changePasswordButton, @NonNull EditText confirmPassword,
      @NonNull EditText currentPassword, @NonNull EditText newPassword,
      @NonNull LinearLayout textInputLayoutCurrent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changePasswordButton = changePasswordButton;
    this.confirmPassword = confirmPassword;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.textInputLayoutCurrent = textInputLayoutCurrent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; with a
    // parent given, the inflater still builds layout params for it.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still readable after
    // the break.
    int id;
    // Lookups run in a fixed order and the first null stops the search; if both confirmPassword
    // and newPassword were missing, the message would name confirmPassword only.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here before the remaining lookups run.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.changePasswordButton;
      // The lookup's result is cast to the declared type on assignment, so a view of another type
      // under this id throws ClassCastException instead of breaking out.
      ProgressTextButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      EditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCurrent;
      LinearLayout textInputLayoutCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCurrent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout root is of another
      // type.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, binding_appBarLayout,
          changePasswordButton, confirmPassword, currentPassword, newPassword,
          textInputLayoutCurrent, tvTitle);
    }
    // The message gives the resource name of the first missing id, for example one ending in
    // ":id/tvTitle" when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
