/*
 * Binds the moderated-posts layout, rooted in a LinearLayout, to five required views: a content
 * frame, a header layout with its text, and the done and none text views. Either inflate overload
 * builds the tree and hands it to bind. bind looks up each view by id, reports the first one
 * missing, and only then builds the immutable binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityGroupModeratedPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView none;

  @NonNull
  public final TextView tvHeaderContent;

  private ActivityGroupModeratedPostsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView done,
      @NonNull LinearLayout layoutHeader, @NonNull TextView none,
      @NonNull TextView tvHeaderContent) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.done = done;
    this.layoutHeader = layoutHeader;
    this.none = none;
    this.tvHeaderContent = tvHeaderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupModeratedPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupModeratedPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the layout's own root, not the parent, reaches
    // bind. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_group_moderated_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupModeratedPostsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run contentFrame, done, layoutHeader, none, tvHeaderContent. If done and none are
    // both absent, id stays at done when the block is left, so only done is reported.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.none;
      TextView none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.tvHeaderContent;
      TextView tvHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderContent == null) {
        break missingId;
      }

      // All five lookups passed here. A root that is not a LinearLayout throws ClassCastException
      // at this cast.
      return new ActivityGroupModeratedPostsBinding((LinearLayout) rootView, contentFrame, done,
          layoutHeader, none, tvHeaderContent);
    }
    // Only reached after a break; the resource name gives the message a readable id instead of a
    // bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
