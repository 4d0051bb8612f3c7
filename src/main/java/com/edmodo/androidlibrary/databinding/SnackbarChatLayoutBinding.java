/*
 * Gives typed access to snackbar_chat_layout: a LinearLayout root with an action button and a
 * message text view. Both inflate overloads delegate to bind. bind looks up the button first and
 * then the text, returning a complete holder or throwing with the resource name of the first view
 * not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SnackbarChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSnackbarAction;

  @NonNull
  public final TextView textViewSnackbarText;

  private SnackbarChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSnackbarAction, @NonNull TextView textViewSnackbarText) {
    this.rootView = rootView;
    this.buttonSnackbarAction = buttonSnackbarAction;
    this.textViewSnackbarText = textViewSnackbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the layout's
    // own root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.snackbar_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id pointing at the
    // missing view, for example R.id.textViewSnackbarText when only the button was found.
    missingId: {
      id = R.id.buttonSnackbarAction;
      Button buttonSnackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSnackbarAction == null) {
        break missingId;
      }

      id = R.id.textViewSnackbarText;
      TextView textViewSnackbarText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSnackbarText == null) {
        break missingId;
      }

      // The root cast runs after both lookups succeed. A non-LinearLayout root then fails with
      // ClassCastException.
      return new SnackbarChatLayoutBinding((LinearLayout) rootView, buttonSnackbarAction,
          textViewSnackbarText);
    }
    // getResourceName converts the failing id to its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
