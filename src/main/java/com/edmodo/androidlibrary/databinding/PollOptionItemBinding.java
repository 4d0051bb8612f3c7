/*
 * Binds a poll option row made of a material text field, its edit text and a tintable remove icon.
 * bind collects the three children in order and builds the binding only when all exist; otherwise
 * it throws, naming the first missing id. Both inflate overloads go through bind, so every route
 * applies the same check.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PollOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id starting from rootView, not taken from textInputLayout, so each of the two
   * must carry its own id in the layout.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TintableImageView imageViewRemoveOption;

  @NonNull
  public final TextInputLayout textInputLayout;

  private PollOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TintableImageView imageViewRemoveOption,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageViewRemoveOption = imageViewRemoveOption;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so a null parent is allowed; only attachToParent true then touches
    // parent.
    View root = inflater.inflate(R.layout.poll_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollOptionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run editText, imageViewRemoveOption, textInputLayout; if the remove icon is absent,
    // textInputLayout is never searched and the message names imageViewRemoveOption.
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageViewRemoveOption;
      TintableImageView imageViewRemoveOption = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRemoveOption == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new PollOptionItemBinding((LinearLayout) rootView, editText, imageViewRemoveOption,
          textInputLayout);
    }
    // Reached only through a break, so id always names a view for which the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
