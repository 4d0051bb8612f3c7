/*
 * Gives typed access to the policy screen layout: an agree checkbox, its label, a next button and
 * a BaseWebView. Callers either inflate the layout or bind an existing root. bind looks up the
 * four children in a fixed order and either returns a binding holding all of them or throws with
 * the first missing id, so a constructed binding never has an absent field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class PolicyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox boxAgree;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final AppCompatTextView tvAgree;

  /**
   * bind assigns the lookup result to a BaseWebView, so the view under this id must be that class
   * or a subclass, or the assignment throws a ClassCastException.
   */
  @NonNull
  public final BaseWebView webView;

  private PolicyFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox boxAgree,
      @NonNull AppCompatButton buttonNext, @NonNull AppCompatTextView tvAgree,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.boxAgree = boxAgree;
    this.buttonNext = buttonNext;
    this.tvAgree = tvAgree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent decides the single addView below, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.policy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order boxAgree, buttonNext, tvAgree, webView; if tvAgree and webView are
    // both absent, only tvAgree is reported.
    missingId: {
      id = R.id.boxAgree;
      CheckBox boxAgree = ViewBindings.findChildViewById(rootView, id);
      if (boxAgree == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PolicyFragmentBinding((LinearLayout) rootView, boxAgree, buttonNext, tvAgree,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
