/*
 * Binds the filter_type_item layout: a LinearLayout root with a checkbox, a type icon and a type
 * name. inflate produces the tree, and bind resolves checkbox, imageviewTypeIcon and
 * textviewTypeName in that order. It fails on the first absent view and reports its resource name,
 * so callers get either a binding with every field set or an exception.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FilterTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView imageviewTypeIcon;

  @NonNull
  public final TextView textviewTypeName;

  private FilterTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ImageView imageviewTypeIcon,
      @NonNull TextView textviewTypeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageviewTypeIcon = imageviewTypeIcon;
    this.textviewTypeName = textviewTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind receives the layout root in
    // both cases.
    View root = inflater.inflate(R.layout.filter_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTypeItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // If imageviewTypeIcon is absent, id holds R.id.imageviewTypeIcon at the break and
    // textviewTypeName is never looked up.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imageviewTypeIcon;
      ImageView imageviewTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTypeIcon == null) {
        break missingId;
      }

      id = R.id.textviewTypeName;
      TextView textviewTypeName = ViewBindings.findChildViewById(rootView, id);
      if (textviewTypeName == null) {
        break missingId;
      }

      // Constructed only when all three lookups succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FilterTypeItemBinding((LinearLayout) rootView, checkbox, imageviewTypeIcon,
          textviewTypeName);
    }
    // The name comes from the id of whichever lookup broke out, so the message always matches the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
