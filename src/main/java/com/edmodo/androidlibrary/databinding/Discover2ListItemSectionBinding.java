/*
 * Wraps the discover2_list_item_section layout, a LinearLayout holding a section icon, a header, a
 * card RecyclerView and two labels, in typed final fields. Both inflate overloads build the tree
 * and pass its root to bind, which resolves every required child by id before calling the private
 * constructor, so no binding exists with a view missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class Discover2ListItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSectionIcon;

  @NonNull
  public final RelativeLayout llSectionHeader;

  @NonNull
  public final RecyclerView rvSectionCard;

  @NonNull
  public final TextView tvSectionName;

  @NonNull
  public final TextView tvSectionViewAll;

  private Discover2ListItemSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSectionIcon, @NonNull RelativeLayout llSectionHeader,
      @NonNull RecyclerView rvSectionCard, @NonNull TextView tvSectionName,
      @NonNull TextView tvSectionViewAll) {
    this.rootView = rootView;
    this.ivSectionIcon = ivSectionIcon;
    this.llSectionHeader = llSectionHeader;
    this.rvSectionCard = rvSectionCard;
    this.tvSectionName = tvSectionName;
    this.tvSectionViewAll = tvSectionViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2ListItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2ListItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters; attaching by
    // hand below keeps the returned root the new LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.discover2_list_item_section, parent, false);
    // parent is used only here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2ListItemSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing view;
    // lookups run in a fixed order, and later views are not checked once one fails.
    missingId: {
      id = R.id.ivSectionIcon;
      ImageView ivSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionIcon == null) {
        break missingId;
      }

      id = R.id.llSectionHeader;
      RelativeLayout llSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSectionHeader == null) {
        break missingId;
      }

      id = R.id.rvSectionCard;
      RecyclerView rvSectionCard = ViewBindings.findChildViewById(rootView, id);
      if (rvSectionCard == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.tvSectionViewAll;
      TextView tvSectionViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionViewAll == null) {
        break missingId;
      }

      return new Discover2ListItemSectionBinding((LinearLayout) rootView, ivSectionIcon,
          llSectionHeader, rvSectionCard, tvSectionName, tvSectionViewAll);
    }
    // Reached only by break; the id is converted to its resource entry name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
