/*
 * Wraps a list row with a LinearLayout root that holds a check box, an image and a text view.
 * inflate creates the row and passes it to bind. bind looks up the three children in order and
 * reuses the root itself for the public rootView field. A missing child stops bind with an
 * exception naming its resource ID.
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
import com.edmodo.app.widget.EdmodoCheckBox;

public final class ListItemImageTextCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final EdmodoCheckBox checkBox;

  @NonNull
  public final ImageView imageView;

  /**
   * Despite the name, this is the same LinearLayout that getRoot() returns, not a separate child;
   * bind fills it from the cast root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private ListItemImageTextCheckBoxBinding(@NonNull LinearLayout rootView_,
      @NonNull EdmodoCheckBox checkBox, @NonNull ImageView imageView,
      @NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView_ = rootView_;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListItemImageTextCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageTextCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image_text_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageTextCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkBox, imageView, textView; id keeps the last one tried, so if only textView
    // is absent, the message names R.id.textView's resource name.
    missingId: {
      id = R.id.checkBox;
      EdmodoCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never cause a missing-ID error; a
      // non-LinearLayout root throws ClassCastException here, before textView is searched.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The first and fourth arguments are the same root object, which is how rootView_ and
      // rootView end up identical.
      return new ListItemImageTextCheckBoxBinding((LinearLayout) rootView, checkBox, imageView,
          rootView_, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
