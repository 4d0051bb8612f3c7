/*
 * Binds the composer_activity layout: a content FrameLayout, a divider view and a toolbar that is
 * wrapped in its own binding, ToolbarComposerShareBinding. bind looks up the three ids in order.
 * It then builds the nested toolbar binding from the found view before constructing this one, so
 * the toolbar field exposes that binding rather than a bare View.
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

public final class ComposerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Kept as a plain View because only its presence is checked; no subtype is required.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ToolbarComposerShareBinding toolbar;

  private ComposerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull View divider,
      @NonNull ToolbarComposerShareBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.composer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, since the typing of the toolbar's contents is left to the
      // nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found. Any exception thrown inside this nested bind
      // propagates out of this method without reaching the missing-id message below.
      ToolbarComposerShareBinding binding__toolbar = ToolbarComposerShareBinding.bind(toolbar);

      return new ComposerActivityBinding((LinearLayout) rootView, contentFrame, divider,
          binding__toolbar);
    }
    // Reports whichever of contentFrame, divider or toolbar was checked last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
