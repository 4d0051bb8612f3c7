/*
 * Gives typed access to the icon and the two text views of the resource list row. Both inflate
 * overloads build the row and pass its root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first one that is missing, so a constructed binding never holds
 * a null field.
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

public final class ResourceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewResourceIcon;

  @NonNull
  public final TextView textviewResourceName;

  @NonNull
  public final TextView textviewResourceType;

  /**
   * Private; its only caller is bind, after every lookup has succeeded.
   */
  private ResourceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewResourceIcon, @NonNull TextView textviewResourceName,
      @NonNull TextView textviewResourceType) {
    this.rootView = rootView;
    this.imageviewResourceIcon = imageviewResourceIcon;
    this.textviewResourceName = textviewResourceName;
    this.textviewResourceType = textviewResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens below, so bind receives
    // the inflated row, not the parent.
    View root = inflater.inflate(R.layout.resource_list_item, parent, false);
    // Passing true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Checks run icon, name, type; when the block is exited, id still holds the first id whose
    // view was absent.
    missingId: {
      id = R.id.imageviewResourceIcon;
      ImageView imageviewResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewResourceIcon == null) {
        break missingId;
      }

      id = R.id.textviewResourceName;
      TextView textviewResourceName = ViewBindings.findChildViewById(rootView, id);
      if (textviewResourceName == null) {
        break missingId;
      }

      id = R.id.textviewResourceType;
      TextView textviewResourceType = ViewBindings.findChildViewById(rootView, id);
      if (textviewResourceType == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here,
      // after all three lookups succeed.
      return new ResourceListItemBinding((LinearLayout) rootView, imageviewResourceIcon,
          textviewResourceName, textviewResourceType);
    }
    // Turns the id left by the break into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
