/*
 * Binds the layout_my_hashtags layout, a RelativeLayout root with a FlexboxLayout of hashtags, an
 * arrow image and two AppCompatTextViews. Both inflate overloads finish in bind. bind looks up
 * each child by id in field order, uses the root itself as layoutMyHashtags, and throws a
 * NullPointerException naming the first absent id.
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

public final class LayoutMyHashtagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FlexboxLayout from the Flexbox library; this class only exposes it and adds no children to
   * it.
   */
  @NonNull
  public final FlexboxLayout hashtagContainer;

  @NonNull
  public final ImageView ivArrow1;

  /**
   * The root itself under a second name, assigned by a cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout layoutMyHashtags;

  @NonNull
  public final AppCompatTextView tvInterest;

  @NonNull
  public final AppCompatTextView tvMyHashtags;

  private LayoutMyHashtagsBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout hashtagContainer, @NonNull ImageView ivArrow1,
      @NonNull RelativeLayout layoutMyHashtags, @NonNull AppCompatTextView tvInterest,
      @NonNull AppCompatTextView tvMyHashtags) {
    this.rootView = rootView;
    this.hashtagContainer = hashtagContainer;
    this.ivArrow1 = ivArrow1;
    this.layoutMyHashtags = layoutMyHashtags;
    this.tvInterest = tvInterest;
    this.tvMyHashtags = tvMyHashtags;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyHashtagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyHashtagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached below only when asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_my_hashtags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyHashtagsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.hashtagContainer;
      FlexboxLayout hashtagContainer = ViewBindings.findChildViewById(rootView, id);
      if (hashtagContainer == null) {
        break missingId;
      }

      id = R.id.ivArrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      // No id is set for this cast, so a wrong root type surfaces as ClassCastException rather
      // than a missing-view message; its place between lookups does not change which id a later
      // failure reports.
      RelativeLayout layoutMyHashtags = (RelativeLayout) rootView;

      id = R.id.tvInterest;
      AppCompatTextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tvMyHashtags;
      AppCompatTextView tvMyHashtags = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHashtags == null) {
        break missingId;
      }

      // The root appears twice here, once as rootView and once as layoutMyHashtags.
      return new LayoutMyHashtagsBinding((RelativeLayout) rootView, hashtagContainer, ivArrow1,
          layoutMyHashtags, tvInterest, tvMyHashtags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
