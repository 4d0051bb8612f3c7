/*
 * Gives typed access to the user_interests_card_on_stream layout: a ConstraintLayout root with a
 * button, a header image, a title and a description. Inflation runs through the three-argument
 * inflate, which always ends in bind. bind checks each of the four children in turn and builds the
 * holder only when all of them exist, so a returned holder is complete and its fields never
 * change.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class UserInterestsCardOnStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private UserInterestsCardOnStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ImageView ivHeader, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.ivHeader = ivHeader;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInterestsCardOnStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a container until
    // someone adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInterestsCardOnStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_interests_card_on_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInterestsCardOnStreamBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    // Lookups run in the order button, ivHeader, tvDesc, tvTitle, and the first missing one ends
    // the block. For example, when both tvDesc and tvTitle are absent, the exception names only
    // tvDesc.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UserInterestsCardOnStreamBinding((ConstraintLayout) rootView, button, ivHeader,
          tvDesc, tvTitle);
    }
    // This is reached only through a break, so id is always assigned here. getResourceName turns
    // the int into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
