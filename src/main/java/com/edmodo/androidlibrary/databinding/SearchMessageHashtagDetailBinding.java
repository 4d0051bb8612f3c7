/*
 * Holds typed references to the views of the search_message_hashtag_detail layout, a LinearLayout
 * holding two TextViews and a ToggleButton. Callers either use an inflate overload, which always
 * ends in bind, or pass an already inflated root to bind directly. bind looks up each child by ID
 * and stops at the first one that is absent, so a returned instance always has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchMessageHashtagDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ToggleButton button;

  @NonNull
  public final TextView title;

  private SearchMessageHashtagDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull ToggleButton button, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageHashtagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent. Passing false
    // keeps addView from being called on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMessageHashtagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout's own root and not the
    // parent. The parent is still used for layout params, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.search_message_hashtag_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMessageHashtagDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out with id still
    // holding the ID that was not found, and only a full set of views reaches the return.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      ToggleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchMessageHashtagDetailBinding((LinearLayout) rootView, body, button, title);
    }
    // Converts the numeric ID to its resource name for the message, so a missing title is reported
    // by the name of R.id.title and not by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
