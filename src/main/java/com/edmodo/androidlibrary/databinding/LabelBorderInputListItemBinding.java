/*
 * Binds the label_border_input_list_item layout, an input row with a bordered text field. Both
 * inflate paths end in bind, which finds each required child by id and throws, naming the id, when
 * one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Wraps the input row and its text field. bind is the only way to create one, so the field is
 * never null.
 */
public final class LabelBorderInputListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The required input child, found by id under the root during bind.
   */
  @NonNull
  public final EditText editTextInput;

  private LabelBorderInputListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextInput) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBorderInputListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but does not attach. addView runs only for
   * attachToParent true, which requires a non-null parent.
   */
  @NonNull
  public static LabelBorderInputListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_border_input_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBorderInputListItemBinding bind(@NonNull View rootView) {
    int id;
    // Single lookup: if editTextInput is not found, the break leaves id set to it for the error
    // message.
    missingId: {
      id = R.id.editTextInput;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout; another root type throws ClassCastException.
      return new LabelBorderInputListItemBinding((LinearLayout) rootView, editTextInput);
    }
    // Converts the id into a name of the form package:id/editTextInput before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
