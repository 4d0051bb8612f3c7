/*
 * Wraps the stream_layout_groups_card layout, whose root is a CardView. It exposes the card's six
 * required children as typed fields, including the RecyclerView that lists groups. Both inflate
 * overloads produce the view tree and delegate to bind. bind finds each child in a fixed order and
 * returns a complete binding, or throws for the first child it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StreamLayoutGroupsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSeeAll;

  /**
   * Private constructor: bind calls it only once every child has been found, so no field is ever
   * null.
   */
  private StreamLayoutGroupsCardBinding(@NonNull CardView rootView, @NonNull ImageView ivMenu,
      @NonNull RecyclerView rvGroups, @NonNull TextView tvCardTitle, @NonNull TextView tvCreate,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.rvGroups = rvGroups;
    this.tvCardTitle = tvCardTitle;
    this.tvCreate = tvCreate;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutGroupsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutGroupsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the parent supply the card's layout params. Keeping attach
    // false makes inflate return the card itself rather than parent, which the cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.stream_layout_groups_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutGroupsCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, ivMenu first and tvSeeAll last. When several ids are missing,
    // only the first in this order is reported, because the block is left at the first null.
    missingId: {
      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // Casting to CardView ties this binding to a layout whose root is a CardView; any other root
      // type throws ClassCastException.
      return new StreamLayoutGroupsCardBinding((CardView) rootView, ivMenu, rvGroups, tvCardTitle,
          tvCreate, tvEmptyTip, tvSeeAll);
    }
    // id still holds the failing identifier, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
