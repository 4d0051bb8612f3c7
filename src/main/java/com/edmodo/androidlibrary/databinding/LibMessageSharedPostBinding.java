/*
 * Binds the shared-post layout, whose FrameLayout root is its one exposed view. bind looks up no
 * children, so it can fail only on a null or non-FrameLayout root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibMessageSharedPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since both come from the one view given to bind.
   */
  @NonNull
  public final FrameLayout messageSharedPost;

  private LibMessageSharedPostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout messageSharedPost) {
    this.rootView = rootView;
    this.messageSharedPost = messageSharedPost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.lib_message_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageSharedPostBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout messageSharedPost = (FrameLayout) rootView;

    return new LibMessageSharedPostBinding((FrameLayout) rootView, messageSharedPost);
  }
}
