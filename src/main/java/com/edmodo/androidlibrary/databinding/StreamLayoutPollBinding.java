/*
 * Binds the stream_layout_poll layout, the stream card of a poll: the message header and the poll
 * view. Both inflate paths end in bind, which finds each required child by id and throws, naming
 * the id, when one is missing.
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
import com.edmodo.app.page.stream.list.view.PollView;

/**
 * Holds the poll card's header binding and PollView, resolved once in bind.
 */
public final class StreamLayoutPollBinding implements ViewBinding {
  /**
   * Same object as the public rootView field; only this one is returned by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LibMessageHeaderBinding headerRootView;

  @NonNull
  public final PollView pollView;

  @NonNull
  public final LinearLayout rootView;

  private StreamLayoutPollBinding(@NonNull LinearLayout root,
      @NonNull LibMessageHeaderBinding headerRootView, @NonNull PollView pollView,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.headerRootView = headerRootView;
    this.pollView = pollView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StreamLayoutPollBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent layout params and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the card's root is bound rather than the parent; addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stream_layout_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutPollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerRootView;
      // Passed on as a plain View to the header binding, whose bind runs before pollView is looked
      // up, so anything it throws surfaces first.
      View headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }
      LibMessageHeaderBinding binding_headerRootView = LibMessageHeaderBinding.bind(headerRootView);

      id = R.id.pollView;
      // A view with this id that is not a PollView throws ClassCastException on assignment.
      PollView pollView = ViewBindings.findChildViewById(rootView, id);
      if (pollView == null) {
        break missingId;
      }

      // This cast and the one in the constructor call are on the same view, so root and rootView
      // end up identical.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new StreamLayoutPollBinding((LinearLayout) rootView, binding_headerRootView, pollView,
          rootView_);
    }
    // Example: a layout lacking pollView throws with a message ending in package:id/pollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
