/*
 * Holds typed references to the views of the office365_login_message_view layout, so callers can
 * reach them without repeated lookups. Both inflate methods create the layout and pass its root to
 * bind. A caller that already has an inflated root can call bind directly. Instances come only
 * from bind, which finds every child before building the holder, so each field is set once and is
 * non-null. A missing child ends in a NullPointerException that names its id.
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

public final class Office365LoginMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLoginWithOffice365;

  @NonNull
  public final ImageView llOneDriveIcon;

  /**
   * Holds the root layout itself, not a child of it: bind fills this field from the same cast as
   * rootView, so it and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout office365LoginMessageView;

  @NonNull
  public final TextView textViewMessage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private Office365LoginMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLoginWithOffice365, @NonNull ImageView llOneDriveIcon,
      @NonNull ConstraintLayout office365LoginMessageView, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.buttonLoginWithOffice365 = buttonLoginWithOffice365;
    this.llOneDriveIcon = llOneDriveIcon;
    this.office365LoginMessageView = office365LoginMessageView;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Office365LoginMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Office365LoginMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params. The
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.office365_login_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Office365LoginMessageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttonLoginWithOffice365;
      Button buttonLoginWithOffice365 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginWithOffice365 == null) {
        break missingId;
      }

      id = R.id.llOneDriveIcon;
      ImageView llOneDriveIcon = ViewBindings.findChildViewById(rootView, id);
      if (llOneDriveIcon == null) {
        break missingId;
      }

      // The root is used for this view rather than searched for among its children, so rootView
      // must be a ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout office365LoginMessageView = (ConstraintLayout) rootView;

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      return new Office365LoginMessageViewBinding((ConstraintLayout) rootView,
          buttonLoginWithOffice365, llOneDriveIcon, office365LoginMessageView, textViewMessage);
    }
    // Reached only through a break, when id holds the last id assigned. For example, if the button
    // was found but the icon was not, this names llOneDriveIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
