/*
 * Binds the search_group_v2_result_item layout, a group search result: thumbnail, name, member
 * count, description and the join button. Both inflate paths end in bind, which finds each required
 * child by id and throws, naming the id, when one is missing.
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

/**
 * Five child views are required, two images and three text views. Each is checked for presence by
 * bind, and none has its content set here.
 */
public final class SearchGroupV2ResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJoin;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvName;

  private SearchGroupV2ResultItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJoin,
      @NonNull ImageView ivThumb, @NonNull TextView tvDescription, @NonNull TextView tvMemberCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivJoin = ivJoin;
    this.ivThumb = ivThumb;
    this.tvDescription = tvDescription;
    this.tvMemberCount = tvMemberCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGroupV2ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGroupV2ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the result row's own root rather than parent. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.search_group_v2_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five ids are looked up in a fixed order: ivJoin, ivThumb, tvDescription, tvMemberCount,
   * tvName. The first lookup that returns null breaks out to the error code, so later ids are
   * never checked. If both ivThumb and tvName were absent, the message names only ivThumb, and a
   * later rerun would then stop at tvName.
   */
  @NonNull
  public static SearchGroupV2ResultItemBinding bind(@NonNull View rootView) {
    // The id is declared outside the labeled block so that the last assigned value survives the
    // break and reaches the message.
    int id;
    missingId: {
      id = R.id.ivJoin;
      ImageView ivJoin = ViewBindings.findChildViewById(rootView, id);
      if (ivJoin == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // The generic lookup casts to TextView on assignment, so a view of another class under
      // tvDescription throws ClassCastException rather than the missing-view error.
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      // The member count is bound as a plain TextView. Nothing here formats or sets a number, so
      // the caller writes the count text.
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The root is cast only here, so a
      // root that is not a LinearLayout fails with ClassCastException after every child was found.
      return new SearchGroupV2ResultItemBinding((LinearLayout) rootView, ivJoin, ivThumb,
          tvDescription, tvMemberCount, tvName);
    }
    // The failed id is turned into its resource name so the exception names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown to match the null returned by the failed lookup; only the
    // first missing view in the lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
