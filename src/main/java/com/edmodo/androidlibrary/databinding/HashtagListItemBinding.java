/*
 * Binds the hashtag_list_item layout. bind finds four TextViews and a ToggleButton under the
 * RelativeLayout root and passes them, with the root, to a private constructor. Both inflate
 * overloads defer to bind, so the same five ids are checked however an instance is made. The first
 * missing id raises an exception that names it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class HashtagListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These five fields are found by id anywhere under the root; their order here matches the lookup
   * order in bind.
   */
  @NonNull
  public final TextView hashtagListDotSign;

  @NonNull
  public final TextView hashtagListFollowerCount;

  @NonNull
  public final ToggleButton hashtagListIsFollowing;

  @NonNull
  public final TextView hashtagListItemTitle;

  @NonNull
  public final TextView hashtagListPopularSign;

  /**
   * Private; only bind constructs instances, and it does so after all five lookups succeed.
   */
  private HashtagListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hashtagListDotSign, @NonNull TextView hashtagListFollowerCount,
      @NonNull ToggleButton hashtagListIsFollowing, @NonNull TextView hashtagListItemTitle,
      @NonNull TextView hashtagListPopularSign) {
    this.rootView = rootView;
    this.hashtagListDotSign = hashtagListDotSign;
    this.hashtagListFollowerCount = hashtagListFollowerCount;
    this.hashtagListIsFollowing = hashtagListIsFollowing;
    this.hashtagListItemTitle = hashtagListItemTitle;
    this.hashtagListPopularSign = hashtagListPopularSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the row root rather than the parent. Attaching is done
    // explicitly, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.hashtag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // Lookups go dot sign, follower count, toggle, title, popular sign, with id set before each.
    // For example, if both the title and the popular sign are missing, the title is the one
    // reported, since the break happens there.
    missingId: {
      id = R.id.hashtagListDotSign;
      TextView hashtagListDotSign = ViewBindings.findChildViewById(rootView, id);
      if (hashtagListDotSign == null) {
        break missingId;
      }

      id = R.id.hashtagListFollowerCount;
      TextView hashtagListFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (hashtagListFollowerCount == null) {
        break missingId;
      }

      id = R.id.hashtagListIsFollowing;
      // A view of another class under this id makes the assignment throw ClassCastException rather
      // than take the missing-view path.
      ToggleButton hashtagListIsFollowing = ViewBindings.findChildViewById(rootView, id);
      if (hashtagListIsFollowing == null) {
        break missingId;
      }

      id = R.id.hashtagListItemTitle;
      TextView hashtagListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (hashtagListItemTitle == null) {
        break missingId;
      }

      id = R.id.hashtagListPopularSign;
      TextView hashtagListPopularSign = ViewBindings.findChildViewById(rootView, id);
      if (hashtagListPopularSign == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a RelativeLayout.
      return new HashtagListItemBinding((RelativeLayout) rootView, hashtagListDotSign,
          hashtagListFollowerCount, hashtagListIsFollowing, hashtagListItemTitle,
          hashtagListPopularSign);
    }
    // Only a break reaches here. getResourceName turns id into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
