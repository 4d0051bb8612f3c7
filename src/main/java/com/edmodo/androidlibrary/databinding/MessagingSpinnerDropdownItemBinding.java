/*
 * Binds the messaging_spinner_dropdown_item layout, a LinearLayout holding an ImageView and a
 * TextView, to typed fields. inflate creates the row and passes its root to bind, or a caller
 * binds a root it already has. bind looks up both children and throws an exception naming
 * whichever is missing first, so an instance never has a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MessagingSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final TextView textviewLabel;

  private MessagingSpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewIcon, @NonNull TextView textviewLabel) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.textviewLabel = textviewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagingSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagingSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, which keeps the returned view as the
    // row root that bind expects. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.messaging_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagingSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the label. If both are missing, only imageviewIcon is named in
    // the exception.
    missingId: {
      id = R.id.imageviewIcon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.textviewLabel;
      TextView textviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewLabel == null) {
        break missingId;
      }

      // The cast assumes the row root is a LinearLayout. Otherwise ClassCastException is thrown
      // after both lookups have succeeded.
      return new MessagingSpinnerDropdownItemBinding((LinearLayout) rootView, imageviewIcon,
          textviewLabel);
    }
    // Builds the message from the resource name of the id left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
