/*
 * Wraps the menu_text_action_view layout, a FrameLayout root with a single TextView. inflate
 * creates the tree, optionally attaches it to a parent, and calls bind. bind finds the TextView by
 * id and keeps it with the root, or throws if it is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MenuTextActionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMenuAction;

  private MenuTextActionViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvMenuAction) {
    this.rootView = rootView;
    this.tvMenuAction = tvMenuAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTextActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTextActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root matching layout params without attaching it. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.menu_text_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTextActionViewBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break always reports R.id.tvMenuAction as the missing view.
    missingId: {
      id = R.id.tvMenuAction;
      TextView tvMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAction == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the TextView was
      // already found.
      return new MenuTextActionViewBinding((FrameLayout) rootView, tvMenuAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
