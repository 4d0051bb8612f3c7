/*
 * Binds the new_create_link_fragment layout to typed fields: title and URL inputs with their
 * labels, cancel and done buttons, a no-data text and a web view. Both inflate paths produce a
 * detached tree, optionally add it to a parent, and then call bind. bind resolves the eight
 * children in a fixed order and either returns the binding or throws, naming the first id it could
 * not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class NewCreateLinkFragmentBinding implements ViewBinding {
  /**
   * Top view of the tree; bind casts the view it receives to ConstraintLayout, so it only accepts
   * trees with that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final TextView textViewNoData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * Typed as BaseWebView, so a view with this id that has another class fails the assignment from
   * findChildViewById with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final BaseWebView webView;

  private NewCreateLinkFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDone, @NonNull EditText editTextTitle, @NonNull EditText editTextUrl,
      @NonNull TextView textViewNoData, @NonNull TextView tvTitle, @NonNull TextView tvUrl,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.editTextTitle = editTextTitle;
    this.editTextUrl = editTextUrl;
    this.textViewNoData = textViewNoData;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets layout parameters match the container while keeping root as
    // this layout's own top view; attaching follows only if requested, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.new_create_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCreateLinkFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run from btnCancel to webView. The first one that returns null breaks out with id
    // still holding that id, so later views are never searched.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.editTextTitle;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.editTextUrl;
      EditText editTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.textViewNoData;
      TextView textViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoData == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which is what lets every
      // constructor parameter be @NonNull.
      return new NewCreateLinkFragmentBinding((ConstraintLayout) rootView, btnCancel, btnDone,
          editTextTitle, editTextUrl, textViewNoData, tvTitle, tvUrl, webView);
    }
    // Example: if only tvUrl is absent, seven lookups succeed, id is R.id.tvUrl, and the message
    // names that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
