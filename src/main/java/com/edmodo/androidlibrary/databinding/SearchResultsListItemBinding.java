/*
 * Binds search_results_list_item, a RelativeLayout row with an ImageView, two TextViews and an
 * included view that gets its own TvImageViewBinding. inflate creates the tree and calls bind.
 * bind finds each child by ID, takes the root itself as searchResultItemRootView, and passes the
 * included view's root to TvImageViewBinding.bind. A missing child raises a NullPointerException
 * naming the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchResultsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddMember;

  @NonNull
  public final TextView searchResultItemDescriptionTextView;

  /**
   * The same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout searchResultItemRootView;

  @NonNull
  public final TextView searchResultItemTitleView;

  /**
   * Holds a nested binding instead of a View, so callers reach the included layout's views through
   * this object.
   */
  @NonNull
  public final TvImageViewBinding tvImageView;

  private SearchResultsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddMember,
      @NonNull TextView searchResultItemDescriptionTextView,
      @NonNull RelativeLayout searchResultItemRootView,
      @NonNull TextView searchResultItemTitleView, @NonNull TvImageViewBinding tvImageView) {
    this.rootView = rootView;
    this.ivAddMember = ivAddMember;
    this.searchResultItemDescriptionTextView = searchResultItemDescriptionTextView;
    this.searchResultItemRootView = searchResultItemRootView;
    this.searchResultItemTitleView = searchResultItemTitleView;
    this.tvImageView = tvImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller decides where it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RelativeLayout root, which bind casts. Returning the
    // parent would break that cast.
    View root = inflater.inflate(R.layout.search_results_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAddMember;
      ImageView ivAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.id.searchResultItemDescriptionTextView;
      TextView searchResultItemDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemDescriptionTextView == null) {
        break missingId;
      }

      // No lookup and no change to id, so a later failure still reports the correct missing ID.
      RelativeLayout searchResultItemRootView = (RelativeLayout) rootView;

      id = R.id.searchResultItemTitleView;
      TextView searchResultItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemTitleView == null) {
        break missingId;
      }

      id = R.id.tvImageView;
      // Looked up as a plain View, because only the included layout's root is needed to build the
      // nested binding.
      View tvImageView = ViewBindings.findChildViewById(rootView, id);
      if (tvImageView == null) {
        break missingId;
      }
      // Runs only after the included root was found. Any exception thrown by this nested bind
      // leaves the method directly and does not reach the error path below.
      TvImageViewBinding binding_tvImageView = TvImageViewBinding.bind(tvImageView);

      return new SearchResultsListItemBinding((RelativeLayout) rootView, ivAddMember,
          searchResultItemDescriptionTextView, searchResultItemRootView, searchResultItemTitleView,
          binding_tvImageView);
    }
    // id holds the last ID assigned before the break, for example tvImageView when the included
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
