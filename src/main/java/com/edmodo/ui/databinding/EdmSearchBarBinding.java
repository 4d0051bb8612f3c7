/*
 * Binds the edm_search_bar layout, which inflate adds into a caller-supplied parent that becomes
 * the binding's root. bind then finds the edit text and its TextInputLayout by id, throwing a
 * NullPointerException that names the first one missing.
 */
package com.edmodo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.ui.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EdmSearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText edittext;

  @NonNull
  public final TextInputLayout textInputLayout;

  private EdmSearchBarBinding(@NonNull View rootView, @NonNull AppCompatEditText edittext,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag the inflater adds the layout's views to parent, which is why bind
    // searches parent rather than a returned view.
    inflater.inflate(R.layout.edm_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static EdmSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // edittext is checked before textInputLayout, so if both are absent the message names
    // edittext.
    missingId: {
      id = R.id.edittext;
      AppCompatEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new EdmSearchBarBinding(rootView, edittext, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
