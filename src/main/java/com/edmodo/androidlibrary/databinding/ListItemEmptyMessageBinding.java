/*
 * Wraps a list item whose RelativeLayout root contains one required ImageView. inflate builds the
 * tree from the layout and delegates to bind, which finds the image by ID and throws if it is
 * absent. After that the binding only hands out the references it captured.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemEmptyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewEmptyPlanner;

  private ListItemEmptyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewEmptyPlanner) {
    this.rootView = rootView;
    this.imageViewEmptyPlanner = imageViewEmptyPlanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; it is added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEmptyMessageBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.imageViewEmptyPlanner when the exception is built.
    missingId: {
      id = R.id.imageViewEmptyPlanner;
      ImageView imageViewEmptyPlanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyPlanner == null) {
        break missingId;
      }

      // A view from another layout that has a matching child ID but a different root type fails
      // here with ClassCastException, not with the missing-ID message.
      return new ListItemEmptyMessageBinding((RelativeLayout) rootView, imageViewEmptyPlanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
