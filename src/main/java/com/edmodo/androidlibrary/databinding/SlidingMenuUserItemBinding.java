/*
 * Gives typed access to the sliding_menu_user_item layout: a ConstraintLayout root holding a user
 * icon, a grade label and a name label. Both inflate overloads end in bind. bind treats the root
 * itself as clDrawerUserContainer and looks up the other three children by id, throwing with the
 * first missing id's resource name.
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

public final class SlidingMenuUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDrawerUserContainer;

  @NonNull
  public final ImageView ivDrawerUserIcon;

  @NonNull
  public final TextView tvDrawerUserGrade;

  @NonNull
  public final TextView tvDrawerUserName;

  private SlidingMenuUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDrawerUserContainer, @NonNull ImageView ivDrawerUserIcon,
      @NonNull TextView tvDrawerUserGrade, @NonNull TextView tvDrawerUserName) {
    this.rootView = rootView;
    this.clDrawerUserContainer = clDrawerUserContainer;
    this.ivDrawerUserIcon = ivDrawerUserIcon;
    this.tvDrawerUserGrade = tvDrawerUserGrade;
    this.tvDrawerUserName = tvDrawerUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, so the binding always wraps the
    // layout's root. attachToParent true requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.sliding_menu_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast sits inside the labeled block but never breaks out. A root that is not a
      // ConstraintLayout throws ClassCastException before id is first assigned.
      ConstraintLayout clDrawerUserContainer = (ConstraintLayout) rootView;
      // From here, each lookup records its id first, so a break leaves id on the view that was not
      // found. The order is icon, grade, then name.
      id = R.id.ivDrawerUserIcon;
      ImageView ivDrawerUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerUserIcon == null) {
        break missingId;
      }

      id = R.id.tvDrawerUserGrade;
      TextView tvDrawerUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerUserGrade == null) {
        break missingId;
      }

      id = R.id.tvDrawerUserName;
      TextView tvDrawerUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerUserName == null) {
        break missingId;
      }

      // clDrawerUserContainer and the private root hold the same ConstraintLayout.
      return new SlidingMenuUserItemBinding((ConstraintLayout) rootView, clDrawerUserContainer,
          ivDrawerUserIcon, tvDrawerUserGrade, tvDrawerUserName);
    }
    // The id from the failed lookup is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
