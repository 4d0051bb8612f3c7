/*
 * Binds the views of the fragment_settings layout into one object, with one typed, final field per
 * view, so callers can reach them without repeated lookups. Callers either call inflate, which
 * builds the layout and passes its root to bind, or call bind on a root they already have. bind
 * looks up every expected id under the root in a fixed order and builds the object only when all
 * of them are found. The first id that is not found ends the search and raises an exception naming
 * that id. The object holds no other state, and the private constructor sets each field once.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * The constructor is private, so instances come only from bind, and there every field has already
 * passed a null check.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardviewDeleteAccount;

  @NonNull
  public final CardView cardviewLogOut;

  @NonNull
  public final CardView cardviewResetPassword;

  @NonNull
  public final ImageView imageviewEdit;

  @NonNull
  public final CardView integrations;

  @NonNull
  public final CardView notificationSettings;

  @NonNull
  public final TextView parentEmail;

  @NonNull
  public final EditText parentFirstName;

  @NonNull
  public final EditText parentLastName;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CardView showFcmToken;

  @NonNull
  public final LinearLayout studentsLinearLayout;

  @NonNull
  public final CardView submitFeedback;

  @NonNull
  public final TextView textviewCancel;

  @NonNull
  public final TextView textviewSave;

  /**
   * Seven parameters are CardView and several are TextView or EditText, so a swapped argument in
   * the call from bind would still compile. The argument order there must match this parameter
   * order exactly.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardviewDeleteAccount, @NonNull CardView cardviewLogOut,
      @NonNull CardView cardviewResetPassword, @NonNull ImageView imageviewEdit,
      @NonNull CardView integrations, @NonNull CardView notificationSettings,
      @NonNull TextView parentEmail, @NonNull EditText parentFirstName,
      @NonNull EditText parentLastName, @NonNull ProgressBar progressbar,
      @NonNull CardView showFcmToken, @NonNull LinearLayout studentsLinearLayout,
      @NonNull CardView submitFeedback, @NonNull TextView textviewCancel,
      @NonNull TextView textviewSave) {
    this.rootView = rootView;
    this.cardviewDeleteAccount = cardviewDeleteAccount;
    this.cardviewLogOut = cardviewLogOut;
    this.cardviewResetPassword = cardviewResetPassword;
    this.imageviewEdit = imageviewEdit;
    this.integrations = integrations;
    this.notificationSettings = notificationSettings;
    this.parentEmail = parentEmail;
    this.parentFirstName = parentFirstName;
    this.parentLastName = parentLastName;
    this.progressbar = progressbar;
    this.showFcmToken = showFcmToken;
    this.studentsLinearLayout = studentsLinearLayout;
    this.submitFeedback = submitFeedback;
    this.textviewCancel = textviewCancel;
    this.textviewSave = textviewSave;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view. The attach is done below by hand, so bind always receives the layout's own root
    // and not parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up fifteen views under rootView. rootView must be the layout's top ScrollView, or the
   * cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw. The
    // block never ends normally; it either returns or breaks.
    missingId: {
      id = R.id.cardviewDeleteAccount;
      // Yields null when no view under rootView has this id. A view that has this id but a
      // different class throws ClassCastException at this assignment instead.
      CardView cardviewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardviewDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cardviewLogOut;
      CardView cardviewLogOut = ViewBindings.findChildViewById(rootView, id);
      if (cardviewLogOut == null) {
        break missingId;
      }

      id = R.id.cardviewResetPassword;
      CardView cardviewResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (cardviewResetPassword == null) {
        break missingId;
      }

      id = R.id.imageviewEdit;
      ImageView imageviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEdit == null) {
        break missingId;
      }

      id = R.id.integrations;
      CardView integrations = ViewBindings.findChildViewById(rootView, id);
      if (integrations == null) {
        break missingId;
      }

      id = R.id.notificationSettings;
      CardView notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.parentEmail;
      TextView parentEmail = ViewBindings.findChildViewById(rootView, id);
      if (parentEmail == null) {
        break missingId;
      }

      id = R.id.parentFirstName;
      EditText parentFirstName = ViewBindings.findChildViewById(rootView, id);
      if (parentFirstName == null) {
        break missingId;
      }

      id = R.id.parentLastName;
      EditText parentLastName = ViewBindings.findChildViewById(rootView, id);
      if (parentLastName == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.showFcmToken;
      CardView showFcmToken = ViewBindings.findChildViewById(rootView, id);
      if (showFcmToken == null) {
        break missingId;
      }

      id = R.id.studentsLinearLayout;
      LinearLayout studentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.submitFeedback;
      CardView submitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedback == null) {
        break missingId;
      }

      id = R.id.textviewCancel;
      TextView textviewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textviewCancel == null) {
        break missingId;
      }

      id = R.id.textviewSave;
      // Example: if every view is found except textviewSave, id still equals R.id.textviewSave
      // when the block is left, and the message names that resource.
      TextView textviewSave = ViewBindings.findChildViewById(rootView, id);
      if (textviewSave == null) {
        break missingId;
      }

      // The lookups accept any View as root, so a root of another class passes all of them and
      // fails only at this cast.
      return new FragmentSettingsBinding((ScrollView) rootView, cardviewDeleteAccount,
          cardviewLogOut, cardviewResetPassword, imageviewEdit, integrations, notificationSettings,
          parentEmail, parentFirstName, parentLastName, progressbar, showFcmToken,
          studentsLinearLayout, submitFeedback, textviewCancel, textviewSave);
    }
    // Converts the id to its full resource name for the message. An id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
