/*
 * Provides typed references to the app icon ImageView and name TextView inside a LinearLayout root
 * from the authorized_app_list_item layout. Both inflate overloads create the row and hand it to
 * bind, which finds the two children, rejects the row if either is absent and builds the binding.
 * After creation, the fields and root never change.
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

public final class AuthorizedAppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewAuthorizedAppIcon;

  @NonNull
  public final TextView textviewAuthorizedAppName;

  private AuthorizedAppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewAuthorizedAppIcon, @NonNull TextView textviewAuthorizedAppName) {
    this.rootView = rootView;
    this.imageviewAuthorizedAppIcon = imageviewAuthorizedAppIcon;
    this.textviewAuthorizedAppName = textviewAuthorizedAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizedAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the parent only supplies layout parameters and the result stays
   * the row itself. A requested attachment is done with addView, which needs a non-null parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static AuthorizedAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authorized_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for imageviewAuthorizedAppIcon and then textviewAuthorizedAppName. The first null
   * result breaks out with id on that ID, and its resource name becomes the exception message. For
   * example, with only the name view missing, the message names textviewAuthorizedAppName.
   */
  @NonNull
  public static AuthorizedAppListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageviewAuthorizedAppIcon;
      ImageView imageviewAuthorizedAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAuthorizedAppIcon == null) {
        break missingId;
      }

      id = R.id.textviewAuthorizedAppName;
      TextView textviewAuthorizedAppName = ViewBindings.findChildViewById(rootView, id);
      if (textviewAuthorizedAppName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new AuthorizedAppListItemBinding((LinearLayout) rootView, imageviewAuthorizedAppIcon,
          textviewAuthorizedAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
