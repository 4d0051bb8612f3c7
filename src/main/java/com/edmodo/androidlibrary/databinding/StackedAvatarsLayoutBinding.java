/*
 * Gives typed access to the stacked_avatars_layout layout: a FrameLayout root holding four
 * included views, each wrapped in its own TvImageViewBinding. Both inflate overloads pass the
 * inflated root to bind. bind finds each included view by id and wraps it right away with
 * TvImageViewBinding.bind before it moves to the next id. The root itself also serves as
 * stackedAvatarsContainer.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StackedAvatarsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * These four fields hold nested binding objects, not views, so callers go through each
   * TvImageViewBinding to reach the included views.
   */
  @NonNull
  public final TvImageViewBinding imageviewSingleAvatar;

  @NonNull
  public final TvImageViewBinding imageviewStackedAvatarBottom;

  @NonNull
  public final TvImageViewBinding imageviewStackedAvatarMiddle;

  @NonNull
  public final TvImageViewBinding imageviewStackedAvatarTop;

  /**
   * This is the same FrameLayout that getRoot returns, because bind assigns the root to it
   * directly.
   */
  @NonNull
  public final FrameLayout stackedAvatarsContainer;

  private StackedAvatarsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TvImageViewBinding imageviewSingleAvatar,
      @NonNull TvImageViewBinding imageviewStackedAvatarBottom,
      @NonNull TvImageViewBinding imageviewStackedAvatarMiddle,
      @NonNull TvImageViewBinding imageviewStackedAvatarTop,
      @NonNull FrameLayout stackedAvatarsContainer) {
    this.rootView = rootView;
    this.imageviewSingleAvatar = imageviewSingleAvatar;
    this.imageviewStackedAvatarBottom = imageviewStackedAvatarBottom;
    this.imageviewStackedAvatarMiddle = imageviewStackedAvatarMiddle;
    this.imageviewStackedAvatarTop = imageviewStackedAvatarTop;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackedAvatarsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackedAvatarsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it only by the explicit step
    // below.
    View root = inflater.inflate(R.layout.stacked_avatars_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedAvatarsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each include is looked up as a plain View and then wrapped. A missing include ends the block
    // before its wrapper is built, so the order single, bottom, middle, top decides which id is
    // reported. For example, with middle and top both missing, the message names
    // imageviewStackedAvatarMiddle.
    missingId: {
      id = R.id.imageviewSingleAvatar;
      View imageviewSingleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSingleAvatar == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so anything thrown by TvImageViewBinding.bind for
      // this include comes out before later ids are checked.
      TvImageViewBinding binding_imageviewSingleAvatar = TvImageViewBinding.bind(imageviewSingleAvatar);

      id = R.id.imageviewStackedAvatarBottom;
      View imageviewStackedAvatarBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStackedAvatarBottom == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewStackedAvatarBottom = TvImageViewBinding.bind(imageviewStackedAvatarBottom);

      id = R.id.imageviewStackedAvatarMiddle;
      View imageviewStackedAvatarMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStackedAvatarMiddle == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewStackedAvatarMiddle = TvImageViewBinding.bind(imageviewStackedAvatarMiddle);

      id = R.id.imageviewStackedAvatarTop;
      View imageviewStackedAvatarTop = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStackedAvatarTop == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewStackedAvatarTop = TvImageViewBinding.bind(imageviewStackedAvatarTop);

      // No lookup is done for the container, since the child search starts below the root; this
      // step therefore cannot be the missing one.
      FrameLayout stackedAvatarsContainer = (FrameLayout) rootView;

      return new StackedAvatarsLayoutBinding((FrameLayout) rootView,
          binding_imageviewSingleAvatar, binding_imageviewStackedAvatarBottom,
          binding_imageviewStackedAvatarMiddle, binding_imageviewStackedAvatarTop,
          stackedAvatarsContainer);
    }
    // id holds the id of the include that was not found, so the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
