/*
 * Binds the fragment_edmodo_native_video layout, whose root FrameLayout is the only view the
 * binding exposes. bind does no id lookups, so it never throws the missing-view error.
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

public final class FragmentEdmodoNativeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayoutPlayer;

  private FragmentEdmodoNativeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayoutPlayer) {
    this.rootView = rootView;
    this.framelayoutPlayer = framelayoutPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEdmodoNativeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEdmodoNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edmodo_native_video, parent, false);
    // A true value needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEdmodoNativeVideoBinding bind(@NonNull View rootView) {
    // Checks the @NonNull parameter at run time, since the annotation alone does not stop a null
    // from arriving.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The player container is the root itself, so framelayoutPlayer and getRoot() return the same
    // object.
    FrameLayout framelayoutPlayer = (FrameLayout) rootView;

    return new FragmentEdmodoNativeVideoBinding((FrameLayout) rootView, framelayoutPlayer);
  }
}
