/*
 * Binds search_people_item, a ConstraintLayout row with two ImageViews and two TextViews. inflate
 * builds the tree and passes the root to bind, which searches the children by ID and throws a
 * NullPointerException naming the first one that is absent. The root is exposed twice: privately
 * as rootView through getRoot, and publicly as searchResultItemRootView. Both hold the same
 * object.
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

public final class SearchPeopleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddMember;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout searchResultItemRootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView tvImageView;

  @NonNull
  public final TextView tvTitle;

  private SearchPeopleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddMember, @NonNull ConstraintLayout searchResultItemRootView,
      @NonNull TextView tvDescription, @NonNull ImageView tvImageView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAddMember = ivAddMember;
    this.searchResultItemRootView = searchResultItemRootView;
    this.tvDescription = tvDescription;
    this.tvImageView = tvImageView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind must receive.
    // The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.search_people_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPeopleItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks out of this block. The shared error path below then reports
    // whichever ID was assigned last.
    missingId: {
      id = R.id.ivAddMember;
      ImageView ivAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMember == null) {
        break missingId;
      }

      // This step cannot fail and does not change id, because the view is simply the root cast to
      // its layout type.
      ConstraintLayout searchResultItemRootView = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvImageView;
      ImageView tvImageView = ViewBindings.findChildViewById(rootView, id);
      if (tvImageView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time and passed as both rootView and searchResultItemRootView. A
      // root that is not a ConstraintLayout has already failed with ClassCastException at the
      // earlier cast.
      return new SearchPeopleItemBinding((ConstraintLayout) rootView, ivAddMember,
          searchResultItemRootView, tvDescription, tvImageView, tvTitle);
    }
    // Resolves the failing ID to its resource name so the message reads as a layout ID and not as
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
