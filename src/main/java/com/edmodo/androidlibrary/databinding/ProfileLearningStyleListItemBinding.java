/*
 * Holds typed references into one inflated profile_learning_style_list_item tree: its LinearLayout
 * root, one ImageView and two TextViews, each found by id. Both inflate overloads create the tree
 * and pass it to bind. bind looks up every required child and calls the private constructor only
 * when all of them are present, so every instance has all its view fields set. Callers keep the
 * instance while they need the views, using getRoot to place the tree and the public fields to
 * fill it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ProfileLearningStyleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLearningStyle;

  @NonNull
  public final TextView tvLearningStyleDesc;

  @NonNull
  public final TextView tvLearningStyleName;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ProfileLearningStyleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLearningStyle, @NonNull TextView tvLearningStyleDesc,
      @NonNull TextView tvLearningStyleName) {
    this.rootView = rootView;
    this.ivLearningStyle = ivLearningStyle;
    this.tvLearningStyleDesc = tvLearningStyleDesc;
    this.tvLearningStyleName = tvLearningStyleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLearningStyleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLearningStyleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params for the root,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.profile_learning_style_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLearningStyleListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before it searches, so on a break id holds the first missing view in this
    // order. For example, if the ImageView is present but tvLearningStyleDesc is not, the
    // exception names tvLearningStyleDesc. findChildViewById searches the root's descendants but
    // not the root itself.
    missingId: {
      id = R.id.ivLearningStyle;
      ImageView ivLearningStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivLearningStyle == null) {
        break missingId;
      }

      id = R.id.tvLearningStyleDesc;
      TextView tvLearningStyleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLearningStyleDesc == null) {
        break missingId;
      }

      id = R.id.tvLearningStyleName;
      TextView tvLearningStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvLearningStyleName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ProfileLearningStyleListItemBinding((LinearLayout) rootView, ivLearningStyle,
          tvLearningStyleDesc, tvLearningStyleName);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
