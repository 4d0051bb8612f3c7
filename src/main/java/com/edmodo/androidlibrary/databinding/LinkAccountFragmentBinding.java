/*
 * Binds the link_account_fragment layout, the link-account step: a description, the username and
 * password inputs, the forgot-password and policy texts and the log-in button. Both inflate paths
 * end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.textfield.EdmTextInput;

/**
 * Root is a ScrollView holding six required children; fields are final, set once in the private
 * constructor, and a binding only exists after all six lookups succeed.
 */
public final class LinkAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the ProgressTextButton widget, so the view under this id must be of that class or a
   * subclass.
   */
  @NonNull
  public final ProgressTextButton buttonLogin;

  /**
   * Typed as EdmTextInput while the username field is a plain EditText, so the two inputs need
   * different handling by callers.
   */
  @NonNull
  public final EdmTextInput edittextPassword;

  @NonNull
  public final EditText edittextUsernameOrEmail;

  @NonNull
  public final TextView textviewForgotPassword;

  @NonNull
  public final TextView textviewUserPolicy;

  @NonNull
  public final TextView tvLinkAccountDescription;

  private LinkAccountFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonLogin, @NonNull EdmTextInput edittextPassword,
      @NonNull EditText edittextUsernameOrEmail, @NonNull TextView textviewForgotPassword,
      @NonNull TextView textviewUserPolicy, @NonNull TextView tvLinkAccountDescription) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.edittextPassword = edittextPassword;
    this.edittextUsernameOrEmail = edittextUsernameOrEmail;
    this.textviewForgotPassword = textviewForgotPassword;
    this.textviewUserPolicy = textviewUserPolicy;
    this.tvLinkAccountDescription = tvLinkAccountDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the ScrollView root's layout attributes are dropped and the caller
    // places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A fragment passing its container here with attachToParent false gets layout parameters
    // without attaching; true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.link_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, buttonLogin first; id is updated before each lookup, so at the
    // break it holds the id not found.
    missingId: {
      id = R.id.buttonLogin;
      ProgressTextButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.edittextPassword;
      // The generic lookup is assigned to EdmTextInput, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
      EdmTextInput edittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.edittextUsernameOrEmail;
      EditText edittextUsernameOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextUsernameOrEmail == null) {
        break missingId;
      }

      id = R.id.textviewForgotPassword;
      TextView textviewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textviewForgotPassword == null) {
        break missingId;
      }

      id = R.id.textviewUserPolicy;
      TextView textviewUserPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserPolicy == null) {
        break missingId;
      }

      id = R.id.tvLinkAccountDescription;
      TextView tvLinkAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkAccountDescription == null) {
        break missingId;
      }

      // The cast to ScrollView runs only once every child is found; a root of another type throws
      // ClassCastException here.
      return new LinkAccountFragmentBinding((ScrollView) rootView, buttonLogin, edittextPassword,
          edittextUsernameOrEmail, textviewForgotPassword, textviewUserPolicy,
          tvLinkAccountDescription);
    }
    // Example: with textviewUserPolicy missing, the first four lookups succeed, the fifth breaks
    // out, and the message names textviewUserPolicy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
