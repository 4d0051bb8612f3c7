/*
 * Wraps the popular-hashtags layout and gives typed access to its parts: a RelativeLayout root, a
 * flex container, an arrow image and a text view. Either inflate overload builds the view tree and
 * hands its root to bind. bind resolves each child id once and throws if any is absent. Callers
 * may also call bind directly on a view they have already inflated.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutPopularHashtagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout hashtagContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout layoutPopularHashtags;

  @NonNull
  public final AppCompatTextView tvPopularHashtags;

  /**
   * Only bind calls this, so every argument has already been checked as non-null.
   */
  private LayoutPopularHashtagsBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout hashtagContainer, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout layoutPopularHashtags,
      @NonNull AppCompatTextView tvPopularHashtags) {
    this.rootView = rootView;
    this.hashtagContainer = hashtagContainer;
    this.ivArrow = ivArrow;
    this.layoutPopularHashtags = layoutPopularHashtags;
    this.tvPopularHashtags = tvPopularHashtags;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopularHashtagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the root takes layout params from parent but is not
   * added to it. attachToParent then adds it explicitly. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutPopularHashtagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popular_hashtags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopularHashtagsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single throw below. At that point id
    // still holds the id being searched, so a missing ivArrow, for example, reports that id's
    // resource name.
    missingId: {
      id = R.id.hashtagContainer;
      FlexboxLayout hashtagContainer = ViewBindings.findChildViewById(rootView, id);
      if (hashtagContainer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // No lookup happens here because this field is the root itself, so it and rootView are the
      // same object. The cast throws ClassCastException if the bound view is not a RelativeLayout.
      RelativeLayout layoutPopularHashtags = (RelativeLayout) rootView;

      id = R.id.tvPopularHashtags;
      AppCompatTextView tvPopularHashtags = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularHashtags == null) {
        break missingId;
      }

      return new LayoutPopularHashtagsBinding((RelativeLayout) rootView, hashtagContainer, ivArrow,
          layoutPopularHashtags, tvPopularHashtags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
