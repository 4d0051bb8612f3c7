/*
 * Binds edit_library_item_header, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. inflate attaches the layout to parent and then
 * binds parent itself, so getRoot returns the caller's container and the icon and name views are
 * found among its children.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EditLibraryItemHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final TextView textviewName;

  private EditLibraryItemHeaderBinding(@NonNull View rootView, @NonNull ImageView imageviewIcon,
      @NonNull TextView textviewName) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.textviewName = textviewName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLibraryItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite @NonNull, because the layout is inflated into parent and has no
    // other root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so each call adds another copy of the
    // layout's views to it.
    inflater.inflate(R.layout.edit_library_item_header, parent);
    return bind(parent);
  }

  @NonNull
  public static EditLibraryItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imageviewIcon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that contains both ids can be bound.
      return new EditLibraryItemHeaderBinding(rootView, imageviewIcon, textviewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
