/*
 * Exposes the views of the enterprise_group_list_item layout as final fields. The layout holds a
 * colour strip and four text views. inflate creates a new tree and bind resolves the five ids in
 * it. The same bind can therefore wrap a tree that was created elsewhere, as long as its ids
 * match. A missing id stops binding with a NullPointerException, and no partly filled instance is
 * ever returned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupListItemBinding implements ViewBinding {
  /**
   * Root of the item, a LinearLayout, returned from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View classColorView;

  @NonNull
  public final TextView textViewBadgeCount;

  @NonNull
  public final TextView textViewGroupDescription;

  @NonNull
  public final TextView textViewGroupInfo;

  @NonNull
  public final TextView textViewGroupName;

  private EnterpriseGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View classColorView, @NonNull TextView textViewBadgeCount,
      @NonNull TextView textViewGroupDescription, @NonNull TextView textViewGroupInfo,
      @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.classColorView = classColorView;
    this.textViewBadgeCount = textViewBadgeCount;
    this.textViewGroupDescription = textViewGroupDescription;
    this.textViewGroupInfo = textViewGroupInfo;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for its layout parameters, but attaching is done by hand below. Passing a
    // parent with attachToParent false yields a root that is sized for that parent but not added
    // to it.
    View root = inflater.inflate(R.layout.enterprise_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows the field order. If, say, textViewBadgeCount and textViewGroupName
      // are both missing, the message names textViewBadgeCount.
      id = R.id.classColorView;
      // Typed as View, so this lookup cannot hit a ClassCastException, unlike the TextView lookups
      // that follow.
      View classColorView = ViewBindings.findChildViewById(rootView, id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.textViewBadgeCount;
      TextView textViewBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadgeCount == null) {
        break missingId;
      }

      id = R.id.textViewGroupDescription;
      TextView textViewGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupDescription == null) {
        break missingId;
      }

      id = R.id.textViewGroupInfo;
      TextView textViewGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupInfo == null) {
        break missingId;
      }

      id = R.id.textViewGroupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // Built only when all five views exist; the root cast fails if the item root is not a
      // LinearLayout.
      return new EnterpriseGroupListItemBinding((LinearLayout) rootView, classColorView,
          textViewBadgeCount, textViewGroupDescription, textViewGroupInfo, textViewGroupName);
    }
    // id holds the missing view's id at this point, since each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
