/*
 * Binds the views of R.layout.webview_onetimetoken_activity onto typed fields: a ProgressBar, a
 * SwipeRefreshLayout and a BaseWebView under a LinearLayout root. It uses the same ids as
 * WebviewActivityBinding, minus toolbar. The no-parent inflate delegates to the three-argument
 * one, which inflates detached, attaches only on request, and then calls bind. bind resolves the
 * three ids in order and stops at the first one missing, throwing with its resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class WebviewOnetimetokenActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWebview;

  @NonNull
  public final BaseWebView webView;

  private WebviewOnetimetokenActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefreshWebview,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshWebview = swipeRefreshWebview;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewOnetimetokenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root attached to nothing; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewOnetimetokenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is returned and handed to bind. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.webview_onetimetoken_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewOnetimetokenActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshWebview;
      SwipeRefreshLayout swipeRefreshWebview = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshWebview == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The LinearLayout cast is the last check, and a
      // root of another type fails with ClassCastException.
      return new WebviewOnetimetokenActivityBinding((LinearLayout) rootView, progressBar,
          swipeRefreshWebview, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
