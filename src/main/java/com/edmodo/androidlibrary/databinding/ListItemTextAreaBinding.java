/*
 * Binds a text area item whose root is a TextInputLayout wrapping a TextInputEditText. Only the
 * edit text is looked up by ID. The textInputLayout field is the root itself, so it and getRoot()
 * return the same object.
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

public final class ListItemTextAreaBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editTextInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ListItemTextAreaBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editTextInput, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the TextInputLayout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.list_item_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The one lookup in this binding, so it is the only view that can appear in the exception.
      id = R.id.editTextInput;
      TextInputEditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // Not searched by ID: the root is cast and stored, and a root of another type throws
      // ClassCastException.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new ListItemTextAreaBinding((TextInputLayout) rootView, editTextInput,
          textInputLayout);
    }
    // Reached only when editTextInput is absent from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
