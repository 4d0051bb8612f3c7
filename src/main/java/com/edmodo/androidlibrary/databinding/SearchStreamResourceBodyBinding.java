/*
 * Binds search_stream_resource_body, whose content is inflated straight into a parent supplied by
 * the caller, and exposes its StreamContentTextView. The root is that parent itself, so inflate
 * requires a non-null parent, always attaches, and then binds against the parent.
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

public final class SearchStreamResourceBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StreamContentTextView textViewMessageBody;

  private SearchStreamResourceBodyBinding(@NonNull View rootView,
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
  public static SearchStreamResourceBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not enforce anything at run time, so a null parent is rejected here with
    // a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. bind then searches parent, so
    // getRoot returns the caller's own container.
    inflater.inflate(R.layout.search_stream_resource_body, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchStreamResourceBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewMessageBody;
      StreamContentTextView textViewMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageBody == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type can be bound.
      return new SearchStreamResourceBodyBinding(rootView, textViewMessageBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
