/*
 * Binds the search_page_result_item layout, a ConstraintLayout holding two ImageViews and three
 * TextViews, to public final fields. inflate creates the view tree and hands its root to bind.
 * bind resolves the children in the fixed order ivFollow, ivThumb, tvDescription, tvFollowerCount,
 * tvName and stops at the first one that is absent. A partial binding is never built, so callers
 * may use any field without null checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchPageResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvName;

  private SearchPageResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFollow, @NonNull ImageView ivThumb, @NonNull TextView tvDescription,
      @NonNull TextView tvFollowerCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivThumb = ivThumb;
    this.tvDescription = tvDescription;
    this.tvFollowerCount = tvFollowerCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached and has no
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument matters: inflating with true would return the parent instead of the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.search_page_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so when several views are missing only the first is
    // reported. For example, if both ivThumb and tvName are absent, the exception names ivThumb.
    missingId: {
      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFollowerCount;
      TextView tvFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new SearchPageResultItemBinding((ConstraintLayout) rootView, ivFollow, ivThumb,
          tvDescription, tvFollowerCount, tvName);
    }
    // id still holds the last ID assigned before the break, which is the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
