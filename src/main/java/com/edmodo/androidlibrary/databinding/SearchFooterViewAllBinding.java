/*
 * Binds the search_footer_view_all layout, the view-all footer of a search result section. Both
 * inflate paths end in bind, which finds each required child by id and throws, naming the id, when
 * one is missing.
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
 * The footer needs just one child, the count text view, and nothing here sets its text; the caller
 * fills it after binding.
 */
public final class SearchFooterViewAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  private SearchFooterViewAllBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFooterViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFooterViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the footer's own root. With attachToParent true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.search_footer_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFooterViewAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCount;
      // This searches only below the root and casts the result to TextView. A view of another
      // class under this id throws ClassCastException here.
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast only after tvCount is found, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new SearchFooterViewAllBinding((LinearLayout) rootView, tvCount);
    }
    // Since tvCount is the only id looked up, it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
