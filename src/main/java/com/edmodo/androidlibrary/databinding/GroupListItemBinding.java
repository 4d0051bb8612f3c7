/*
 * Binds the group_list_item layout, a LinearLayout row holding a group icon, a join button, the
 * group name and two further texts. inflate creates the row and defers to bind. bind can also be
 * used on a separately inflated row: it finds the five children by id and builds the instance.
 * Each bind call repeats every lookup, so keeping the returned instance avoids doing them again.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * getRoot returns this LinearLayout; the five public fields are found beneath it and are final
 * after construction.
 */
public final class GroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewGroupIcon;

  @NonNull
  public final Button join;

  @NonNull
  public final TextView textviewGroupName;

  @NonNull
  public final TextView textviewNumOfMembers;

  @NonNull
  public final TextView textviewSmallGroups;

  private GroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewGroupIcon, @NonNull Button join,
      @NonNull TextView textviewGroupName, @NonNull TextView textviewNumOfMembers,
      @NonNull TextView textviewSmallGroups) {
    this.rootView = rootView;
    this.imageviewGroupIcon = imageviewGroupIcon;
    this.join = join;
    this.textviewGroupName = textviewGroupName;
    this.textviewNumOfMembers = textviewNumOfMembers;
    this.textviewSmallGroups = textviewSmallGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given. attachToParent is applied through
    // addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.imageviewGroupIcon;
      ImageView imageviewGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewGroupIcon == null) {
        break missingId;
      }

      // A view of another class at the join id would throw ClassCastException during this
      // assignment.
      id = R.id.join;
      Button join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.textviewGroupName;
      TextView textviewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textviewGroupName == null) {
        break missingId;
      }

      id = R.id.textviewNumOfMembers;
      TextView textviewNumOfMembers = ViewBindings.findChildViewById(rootView, id);
      if (textviewNumOfMembers == null) {
        break missingId;
      }

      id = R.id.textviewSmallGroups;
      TextView textviewSmallGroups = ViewBindings.findChildViewById(rootView, id);
      if (textviewSmallGroups == null) {
        break missingId;
      }

      return new GroupListItemBinding((LinearLayout) rootView, imageviewGroupIcon, join,
          textviewGroupName, textviewNumOfMembers, textviewSmallGroups);
    }
    // The first null in lookup order decides the message: if imageviewGroupIcon is missing, the
    // error names it even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
