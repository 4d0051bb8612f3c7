/*
 * Binds the news-detail layout, a LinearLayout root with one required content FrameLayout. Either
 * inflate overload inflates the tree and hands it to bind, which checks that one view and then
 * builds the immutable binding.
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

public final class ActivityNexxgenNewsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityNexxgenNewsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNexxgenNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNexxgenNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand so bind gets this layout's
    // root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_nexxgen_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNexxgenNewsDetailBinding bind(@NonNull View rootView) {
    // The only required view, so it is checked directly without a labeled block.
    int id = R.id.contentFrame;
    FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
    if (contentFrame == null) {
      // Throws with the resource name, so no binding exists without its content frame.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Reached only after contentFrame was found; a root that is not a LinearLayout throws
    // ClassCastException here.
    return new ActivityNexxgenNewsDetailBinding((LinearLayout) rootView, contentFrame);
  }
}
