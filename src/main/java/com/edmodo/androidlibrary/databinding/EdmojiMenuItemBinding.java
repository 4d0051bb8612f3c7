/*
 * Binds the edmoji_menu_item layout: a LinearLayout root holding an ImageView and a TextView, both
 * required. inflate creates the layout and calls bind, which looks up the image first and the text
 * second. It throws with the resource name of whichever view is missing first. Otherwise it
 * returns an instance holding both views and the root.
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

public final class EdmojiMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewEdmoji;

  @NonNull
  public final TextView textviewEdmojiCode;

  private EdmojiMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewEdmoji, @NonNull TextView textviewEdmojiCode) {
    this.rootView = rootView;
    this.imageviewEdmoji = imageviewEdmoji;
    this.textviewEdmojiCode = textviewEdmojiCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmojiMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmojiMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only lends layout parameters, and attaching
    // happens through addView when asked.
    View root = inflater.inflate(R.layout.edmoji_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmojiMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets either failed lookup jump straight to the error code, with id set to
    // the view that was absent.
    missingId: {
      id = R.id.imageviewEdmoji;
      ImageView imageviewEdmoji = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEdmoji == null) {
        break missingId;
      }

      id = R.id.textviewEdmojiCode;
      TextView textviewEdmojiCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewEdmojiCode == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new EdmojiMenuItemBinding((LinearLayout) rootView, imageviewEdmoji, textviewEdmojiCode);
    }
    // If both views are absent, only imageviewEdmoji is named, since its lookup runs first and
    // stops the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
