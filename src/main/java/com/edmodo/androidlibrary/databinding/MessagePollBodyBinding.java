/*
 * Binds the message_poll_body layout, a FrameLayout root around one PollView, to typed fields.
 * inflate produces the root and bind finds the PollView below it. bind throws if the PollView is
 * absent, so a returned binding always holds one.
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
import com.edmodo.app.page.stream.list.view.PollView;

public final class MessagePollBodyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PollView pollView;

  private MessagePollBodyBinding(@NonNull FrameLayout rootView, @NonNull PollView pollView) {
    this.rootView = rootView;
    this.pollView = pollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePollBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePollBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root. The optional attach is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_poll_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePollBodyBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, only R.id.pollView can reach the error path.
    missingId: {
      id = R.id.pollView;
      PollView pollView = ViewBindings.findChildViewById(rootView, id);
      if (pollView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new MessagePollBodyBinding((FrameLayout) rootView, pollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
