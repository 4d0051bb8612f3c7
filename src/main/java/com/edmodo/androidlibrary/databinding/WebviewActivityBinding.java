/*
 * Binds the views of R.layout.webview_activity, rooted at a LinearLayout, onto typed final fields:
 * a ProgressBar, a SwipeRefreshLayout, a Toolbar and a BaseWebView. Both inflate overloads reach
 * the three-argument one. It inflates detached, adds the root to parent only when attachToParent
 * is true, and passes the root to bind. bind tries the ids in the order progressBar,
 * swipeRefreshWebview, toolbar, webView and throws naming the first one absent, so a finished
 * instance never holds a null view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWebview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BaseWebView webView;

  private WebviewActivityBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshWebview, @NonNull Toolbar toolbar,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshWebview = swipeRefreshWebview;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root attached to nothing; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the return value even when a parent is given, so
    // bind always receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once all four views are found. A root of another type
      // then throws ClassCastException instead of the missing-view error.
      return new WebviewActivityBinding((LinearLayout) rootView, progressBar, swipeRefreshWebview,
          toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
