/*
 * Wraps the composer_poll_item layout, whose root is itself a ComposerPollView. bind therefore
 * searches for no children: it casts the root once and stores the same object as both the root and
 * pollView. inflate creates the view and passes it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.ComposerPollView;

/**
 * rootView and pollView always refer to the same ComposerPollView instance, so getRoot() and
 * pollView are interchangeable.
 */
public final class ComposerPollItemBinding implements ViewBinding {
  @NonNull
  private final ComposerPollView rootView;

  @NonNull
  public final ComposerPollView pollView;

  private ComposerPollItemBinding(@NonNull ComposerPollView rootView,
      @NonNull ComposerPollView pollView) {
    this.rootView = rootView;
    this.pollView = pollView;
  }

  @Override
  @NonNull
  public ComposerPollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerPollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerPollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, addView does it next and
    // parent must not be null.
    View root = inflater.inflate(R.layout.composer_poll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerPollItemBinding bind(@NonNull View rootView) {
    // This null check is the only validation bind makes, because no child lookup happens that
    // could report a missing view by id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ComposerPollView throws ClassCastException here.
    ComposerPollView pollView = (ComposerPollView) rootView;

    return new ComposerPollItemBinding((ComposerPollView) rootView, pollView);
  }
}
