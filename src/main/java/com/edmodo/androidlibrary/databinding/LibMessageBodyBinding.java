/*
 * Binds the message body layout to a typed holder that exposes its one text view. inflate adds the
 * layout's views straight into the given parent and then binds that parent, so the parent becomes
 * the root. bind looks the text view up by id and, if it is absent, fails with that id's resource
 * name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;

public final class LibMessageBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StreamContentTextView textViewMessageBody;

  private LibMessageBodyBinding(@NonNull View rootView,
      @NonNull StreamContentTextView textViewMessageBody) {
    this.rootView = rootView;
    this.textViewMessageBody = textViewMessageBody;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked here because the two-argument inflate attaches into it and bind then
    // treats it as the root. Without a parent there would be nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lib_message_body, parent);
    return bind(parent);
  }

  @NonNull
  public static LibMessageBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewMessageBody;
      StreamContentTextView textViewMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageBody == null) {
        break missingId;
      }

      return new LibMessageBodyBinding(rootView, textViewMessageBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
