/*
 * Binds the create_link_fragment layout, a LinearLayout root holding title and URL inputs, a
 * no-data text and a web view. Both inflate overloads end in bind. bind resolves the four children
 * in field order and throws on the first one missing, so every public field of a returned binding
 * is set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class CreateLinkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final TextView textViewNoData;

  @NonNull
  public final BaseWebView webView;

  private CreateLinkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextTitle, @NonNull EditText editTextUrl,
      @NonNull TextView textViewNoData, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.editTextTitle = editTextTitle;
    this.editTextUrl = editTextUrl;
    this.textViewNoData = textViewNoData;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attachToParent true needs a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.create_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLinkFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // For example, if editTextUrl is absent, the block is left with id equal to R.id.editTextUrl,
    // and textViewNoData and webView are not searched.
    missingId: {
      id = R.id.editTextTitle;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.editTextUrl;
      EditText editTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.textViewNoData;
      TextView textViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoData == null) {
        break missingId;
      }

      id = R.id.webView;
      // BaseWebView is the declared type, so a view of another class under this id makes the
      // assignment throw ClassCastException.
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CreateLinkFragmentBinding((LinearLayout) rootView, editTextTitle, editTextUrl,
          textViewNoData, webView);
    }
    // Turns the int id into its package:type/entry resource name, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
