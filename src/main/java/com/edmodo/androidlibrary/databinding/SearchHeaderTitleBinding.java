/*
 * Binds the search_header_title layout, the title header of a search result section. Both inflate
 * paths end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Wraps a single-label header; bind resolves tvTitle once so callers set its text through the
 * field.
 */
public final class SearchHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private SearchHeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no parent layout params to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root view, not the parent, is bound; the addView afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderTitleBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure always names tvTitle, giving a message ending in
    // package:id/tvTitle.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here.
      return new SearchHeaderTitleBinding((LinearLayout) rootView, tvTitle);
    }
    // getResourceName gives the full resource name, so the message points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
