/*
 * Binds the stream_layout_tours layout, the stream card of the getting-started tours, whose root is
 * the expandable progress view. Both inflate paths end in bind, which finds each required child by
 * id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ExpandableProgressView;

public final class StreamLayoutToursBinding implements ViewBinding {
  @NonNull
  private final ExpandableProgressView rootView;

  private StreamLayoutToursBinding(@NonNull ExpandableProgressView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExpandableProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutToursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_layout_tours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutToursBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StreamLayoutToursBinding((ExpandableProgressView) rootView);
  }
}
