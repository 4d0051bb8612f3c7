/*
 * Wraps the template_message_body layout, a LinearLayout root holding an action button, a progress
 * bar and a BaseWebView, in a holder with non-null typed fields. Both inflate overloads funnel
 * into bind, which resolves the children in order. It either returns the holder or throws, naming
 * the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;
import com.edmodo.app.widget.tint.TintableButton;

public final class TemplateMessageBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the private rootView returned by getRoot.
   */
  @NonNull
  public final LinearLayout bodyRootView;

  @NonNull
  public final TintableButton buttonAction;

  @NonNull
  public final ProgressBar qotdProgressBar;

  @NonNull
  public final BaseWebView qotdWebView;

  private TemplateMessageBodyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyRootView, @NonNull TintableButton buttonAction,
      @NonNull ProgressBar qotdProgressBar, @NonNull BaseWebView qotdWebView) {
    this.rootView = rootView;
    this.bodyRootView = bodyRootView;
    this.buttonAction = buttonAction;
    this.qotdProgressBar = qotdProgressBar;
    this.qotdWebView = qotdWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateMessageBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateMessageBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always sees the layout's own root. When
    // attachToParent is true the view is added to parent explicitly, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.template_message_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateMessageBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails here with
      // ClassCastException. id is still unassigned, which is allowed because no break can occur
      // before the next assignment.
      LinearLayout bodyRootView = (LinearLayout) rootView;

      id = R.id.buttonAction;
      TintableButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.qotdProgressBar;
      ProgressBar qotdProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qotdProgressBar == null) {
        break missingId;
      }

      id = R.id.qotdWebView;
      BaseWebView qotdWebView = ViewBindings.findChildViewById(rootView, id);
      if (qotdWebView == null) {
        break missingId;
      }

      return new TemplateMessageBodyBinding((LinearLayout) rootView, bodyRootView, buttonAction,
          qotdProgressBar, qotdWebView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
