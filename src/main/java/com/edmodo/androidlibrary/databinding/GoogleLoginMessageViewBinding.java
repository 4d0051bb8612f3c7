/*
 * Gives typed access to the views of the google_login_message_view layout: a button, an icon image
 * and a message text inside a ConstraintLayout root. Both inflate methods end in bind, which also
 * takes a view inflated elsewhere. bind looks up each child by id and builds the instance through
 * the private constructor, which is reached only after every view was found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GoogleLoginMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogInWithGoogle;

  /**
   * Same object as rootView, because bind passes the root for both fields.
   */
  @NonNull
  public final ConstraintLayout googleLoginMessageView;

  @NonNull
  public final ImageView llGoogleIcon;

  @NonNull
  public final TextView textViewMessage;

  private GoogleLoginMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLogInWithGoogle, @NonNull ConstraintLayout googleLoginMessageView,
      @NonNull ImageView llGoogleIcon, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.buttonLogInWithGoogle = buttonLogInWithGoogle;
    this.googleLoginMessageView = googleLoginMessageView;
    this.llGoogleIcon = llGoogleIcon;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleLoginMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleLoginMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since the third argument is fixed at false, but parent still
    // supplies layout parameters; attaching is done by hand below. A true attachToParent therefore
    // needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.google_login_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleLoginMessageViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.buttonLogInWithGoogle;
      Button buttonLogInWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogInWithGoogle == null) {
        break missingId;
      }

      // The root doubles as googleLoginMessageView; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout googleLoginMessageView = (ConstraintLayout) rootView;

      id = R.id.llGoogleIcon;
      ImageView llGoogleIcon = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleIcon == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      return new GoogleLoginMessageViewBinding((ConstraintLayout) rootView,
          buttonLogInWithGoogle, googleLoginMessageView, llGoogleIcon, textViewMessage);
    }
    // Reached only through a break, so id names the first missing view in lookup order. For
    // example, with llGoogleIcon absent, the message names that resource and textViewMessage is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
