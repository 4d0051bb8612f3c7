/*
 * Binds the search_footer_view_other_result_item layout, the footer pointing to the results of
 * another search tab. Both inflate paths end in bind, which finds each required child by id and
 * throws, naming the id, when one is missing.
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
 * Two children are required, the arrow image and the link text, and both are checked before any
 * binding object is created.
 */
public final class SearchFooterViewOtherResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvViewOtherResult;

  private SearchFooterViewOtherResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvViewOtherResult) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvViewOtherResult = tvViewOtherResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFooterViewOtherResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFooterViewOtherResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the footer's own root rather than parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.search_footer_view_other_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFooterViewOtherResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run ivArrow first and then tvViewOtherResult. If both were missing, the break
      // happens at ivArrow, so only ivArrow is reported and the text view is never searched.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvViewOtherResult;
      // The text view is cast on assignment by the generic lookup, so a view of another class here
      // throws ClassCastException instead of the missing-view error.
      TextView tvViewOtherResult = ViewBindings.findChildViewById(rootView, id);
      if (tvViewOtherResult == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type fails with
      // ClassCastException at this point.
      return new SearchFooterViewOtherResultItemBinding((LinearLayout) rootView, ivArrow,
          tvViewOtherResult);
    }
    // The id still holds the value of the lookup that failed: ivArrow if the first lookup failed,
    // tvViewOtherResult if only the second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
