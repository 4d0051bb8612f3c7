/*
 * Binds the activity_discover_resource_detail layout, the resource detail screen: a toolbar and a
 * container switching between loading, error and content frames. Both inflate paths end in bind,
 * which finds each required child by id and throws, naming the id, when one is missing.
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

/**
 * Every field is final and set once from the private constructor, which only bind reaches after
 * all five lookups succeed.
 */
public final class ActivityDiscoverResourceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Held as a LinearLayout, so the element under this id must be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Nested binding for the loading indicator include rather than its raw view.
   */
  @NonNull
  public final LoadingIndicatorBinding loadingIndicator;

  @NonNull
  public final FrameLayout stateViewContainer;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityDiscoverResourceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout llContainer, @NonNull LoadingIndicatorBinding loadingIndicator,
      @NonNull FrameLayout stateViewContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.llContainer = llContainer;
    this.loadingIndicator = loadingIndicator;
    this.stateViewContainer = stateViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverResourceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoverResourceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the view passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.activity_discover_resource_detail, parent, false);
    // A true attachToParent needs a non-null parent; null makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverResourceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order inside this labeled block, and the first null stops the
    // rest.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Any exception from the toolbar binding's own bind propagates before the later lookups run.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.llContainer;
      // The result is cast to LinearLayout on assignment, so a view of another type here throws
      // ClassCastException instead of breaking out.
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      // Looked up as a plain View because it is wrapped in its own binding on the next step.
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      LoadingIndicatorBinding binding_loadingIndicator = LoadingIndicatorBinding.bind(loadingIndicator);

      id = R.id.stateViewContainer;
      FrameLayout stateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateViewContainer == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivityDiscoverResourceDetailBinding((LinearLayout) rootView,
          binding_appBarLayout, contentFrame, llContainer, binding_loadingIndicator,
          stateViewContainer);
    }
    // If contentFrame and stateViewContainer were both missing, the message would name
    // contentFrame, the earlier of the two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
