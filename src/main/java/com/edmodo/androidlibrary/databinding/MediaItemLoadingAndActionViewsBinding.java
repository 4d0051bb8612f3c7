/*
 * Binds the media_item_loading_and_action_views layout, which is inflated into an existing parent
 * rather than as a separate root. inflate adds the layout's children to the parent and then calls
 * bind on that parent. bind finds the EdmCircleProgressBar, the action TintableImageView and the
 * loading RelativeLayout by id. getRoot returns the parent the caller supplied.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class MediaItemLoadingAndActionViewsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final TintableImageView imageViewAction;

  @NonNull
  public final RelativeLayout loadingContainer;

  private MediaItemLoadingAndActionViewsBinding(@NonNull View rootView,
      @NonNull EdmCircleProgressBar cpbProgress, @NonNull TintableImageView imageViewAction,
      @NonNull RelativeLayout loadingContainer) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.imageViewAction = imageViewAction;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemLoadingAndActionViewsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check turns a null parent into a NullPointerException with the message
    // "parent". It fires before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the inflated views to parent. bind
    // must therefore search parent, and it does.
    inflater.inflate(R.layout.media_item_loading_and_action_views, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaItemLoadingAndActionViewsBinding bind(@NonNull View rootView) {
    int id;
    // id always tracks the lookup in progress. A missing loadingContainer, for example, leaves id
    // at R.id.loadingContainer after the first two views were found.
    missingId: {
      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.imageViewAction;
      TintableImageView imageViewAction = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAction == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // No cast is applied, so the holder accepts whatever container type the caller passed as
      // parent.
      return new MediaItemLoadingAndActionViewsBinding(rootView, cpbProgress, imageViewAction,
          loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
