/*
 * Binds the views of R.layout.view_more_reply_item onto typed final fields, with a
 * ConstraintLayout as the layout's own root. Both inflate overloads lead into the three-argument
 * one. It inflates the layout detached, attaches it by hand only when asked, then hands the new
 * root to bind. bind looks up the five children in order and builds the instance only when all are
 * found; otherwise it throws, naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ViewMoreReplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final LinearLayout layoutViewMore;

  @NonNull
  public final View leftCurve;

  @NonNull
  public final View leftLine;

  @NonNull
  public final TextView tvViewMore;

  private ViewMoreReplyItemBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull LinearLayout layoutViewMore, @NonNull View leftCurve, @NonNull View leftLine,
      @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.layoutViewMore = layoutViewMore;
    this.leftCurve = leftCurve;
    this.leftLine = leftLine;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached anywhere, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root rather than
    // parent, and parent only supplies layout params. Attaching is then done separately below,
    // which keeps the return value the same either way.
    View root = inflater.inflate(R.layout.view_more_reply_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent: passing attachToParent true with a null parent fails here with
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreReplyItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.layoutViewMore;
      LinearLayout layoutViewMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewMore == null) {
        break missingId;
      }

      id = R.id.leftCurve;
      View leftCurve = ViewBindings.findChildViewById(rootView, id);
      if (leftCurve == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeds, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new ViewMoreReplyItemBinding((ConstraintLayout) rootView, anchorView, layoutViewMore,
          leftCurve, leftLine, tvViewMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
