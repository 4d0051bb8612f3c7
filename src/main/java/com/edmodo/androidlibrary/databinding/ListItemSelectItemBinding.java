/*
 * Binds the select item row, whose LinearLayout root is also exposed as the public field rootView,
 * alongside an arrow image and two labels. bind finds the three children by ID and reuses the root
 * itself for rootView, so getRoot() and rootView return the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class ListItemSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TintableImageView imageViewArrow;

  /**
   * Never looked up by ID: bind fills it by casting the root view itself.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewSelectedItem;

  private ListItemSelectItemBinding(@NonNull LinearLayout root,
      @NonNull TintableImageView imageViewArrow, @NonNull LinearLayout rootView,
      @NonNull TextView textViewLabel, @NonNull TextView textViewSelectedItem) {
    this.root = root;
    this.imageViewArrow = imageViewArrow;
    this.rootView = rootView;
    this.textViewLabel = textViewLabel;
    this.textViewSelectedItem = textViewSelectedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewArrow;
      TintableImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      // A plain cast with no lookup. A root that is not a LinearLayout throws ClassCastException
      // here, after imageViewArrow is found but before either label is searched.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.textViewSelectedItem;
      TextView textViewSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedItem == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as rootView_ for the public
      // field.
      return new ListItemSelectItemBinding((LinearLayout) rootView, imageViewArrow, rootView_,
          textViewLabel, textViewSelectedItem);
    }
    // Reached only when one of the three ID lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
