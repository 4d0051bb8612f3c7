/*
 * Wraps a list item whose root view is a TextInputLayout holding a TextInputEditText. inflate
 * creates the tree and passes it to bind. bind looks up only the edit text by ID, because the
 * layout wrapper is the root itself. The binding then exposes the edit text, plus the wrapper
 * under two names.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ListItemFloatingLabelEditTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ListItemFloatingLabelEditTextBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFloatingLabelEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFloatingLabelEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.list_item_floating_label_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFloatingLabelEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // No lookup is needed because the root is the TextInputLayout, so textInputLayout and
      // getRoot() return the same object and only editText can be reported missing.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new ListItemFloatingLabelEditTextBinding((TextInputLayout) rootView, editText,
          textInputLayout);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to
    // rootView's resources, so the NullPointerException below is reached only for a known ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
