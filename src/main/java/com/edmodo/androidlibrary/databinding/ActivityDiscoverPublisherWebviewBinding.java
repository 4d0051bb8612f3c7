/*
 * Binds the activity_discover_publisher_webview layout, the publisher web page screen: a toolbar,
 * the web view and its loading indicator. Both inflate paths end in bind, which finds each required
 * child by id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

/**
 * All three child references are final and non-null, since the private constructor is reached only
 * when every lookup in bind succeeds.
 */
public final class ActivityDiscoverPublisherWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  /**
   * A nested binding for the included loading indicator, built from the found view in bind.
   */
  @NonNull
  public final LoadingIndicatorBinding loadingIndicator;

  /**
   * Declared as the custom web view type, so the view under this id in the layout must be of that
   * type or bind throws ClassCastException.
   */
  @NonNull
  public final BaseWebView webView;

  private ActivityDiscoverPublisherWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout,
      @NonNull LoadingIndicatorBinding loadingIndicator, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.loadingIndicator = loadingIndicator;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverPublisherWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoverPublisherWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.activity_discover_publisher_webview, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverPublisherWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return to the error path, with id still naming that
    // lookup.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Nested binding for the toolbar include; an exception raised inside its bind propagates
      // before the loading indicator and web view are looked up.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.loadingIndicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // The indicator include is wrapped the same way before the web view is looked up.
      LoadingIndicatorBinding binding_loadingIndicator = LoadingIndicatorBinding.bind(loadingIndicator);

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new ActivityDiscoverPublisherWebviewBinding((LinearLayout) rootView,
          binding_appBarLayout, binding_loadingIndicator, webView);
    }
    // Names the first missing id in lookup order, for example one ending in ":id/webView" when
    // only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
