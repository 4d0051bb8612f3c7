/*
 * Wraps the communities_following_list_item layout in an object with typed, non-null references to
 * its two text views and its icon, so callers need not repeat id lookups. Either inflate method
 * builds the view tree and passes its root to bind, which finds every required child and then
 * calls the private constructor. bind can also be called alone on a tree that already exists. The
 * binding holds no other state, and its final references never change after construction.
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

public final class CommunitiesFollowingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView TextViewCommunityDescription;

  @NonNull
  public final TextView TextViewCommunityTitle;

  @NonNull
  public final ImageView imageviewCommunityIcon;

  /**
   * Holds the same LinearLayout object as rootView_, because bind passes the one root for both;
   * getRoot returns rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  private CommunitiesFollowingListItemBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView TextViewCommunityDescription, @NonNull TextView TextViewCommunityTitle,
      @NonNull ImageView imageviewCommunityIcon, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.TextViewCommunityDescription = TextViewCommunityDescription;
    this.TextViewCommunityTitle = TextViewCommunityTitle;
    this.imageviewCommunityIcon = imageviewCommunityIcon;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommunitiesFollowingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunitiesFollowingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while attaching is forced off
    // here. Attaching is then done by addView only when asked, so with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.communities_following_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunitiesFollowingListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.TextViewCommunityDescription;
      TextView TextViewCommunityDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCommunityDescription == null) {
        break missingId;
      }

      id = R.id.TextViewCommunityTitle;
      TextView TextViewCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCommunityTitle == null) {
        break missingId;
      }

      id = R.id.imageviewCommunityIcon;
      ImageView imageviewCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCommunityIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, not with the
      // missing-view exception below.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new CommunitiesFollowingListItemBinding((LinearLayout) rootView,
          TextViewCommunityDescription, TextViewCommunityTitle, imageviewCommunityIcon, rootView_);
    }
    // Only reached through a break, with id left on the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
