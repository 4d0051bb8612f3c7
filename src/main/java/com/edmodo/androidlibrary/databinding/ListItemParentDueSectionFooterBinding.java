/*
 * Wraps a footer row whose FrameLayout root contains a LinearLayout named headerContainer. inflate
 * creates the tree and passes it to bind. bind finds that one child, casts the root and returns a
 * binding holding both references. If the child cannot be found, bind throws.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemParentDueSectionFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  private ListItemParentDueSectionFooterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParentDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParentDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, so attachToParent true requires a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_parent_due_section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParentDueSectionFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerContainer;
      // The result is cast by this assignment, so a view with this ID that is not a LinearLayout
      // throws ClassCastException here rather than the missing-ID error.
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ListItemParentDueSectionFooterBinding((FrameLayout) rootView, headerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
