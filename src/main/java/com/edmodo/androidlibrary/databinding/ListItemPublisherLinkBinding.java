/*
 * Binds the publisher link row: a LinearLayout root with an action button, logo and page icon
 * images, a nested RelativeLayout and three text views. The inflate overloads produce the view
 * tree and hand it to bind. bind finds the seven children by ID in declaration order and returns a
 * binding whose public final fields point straight at those views. A layout missing any of these
 * IDs therefore fails inside bind, not later on first use of a field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemPublisherLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPageIcon;

  /**
   * A nested container, found by ID exactly like the leaf views and required just as strictly.
   */
  @NonNull
  public final RelativeLayout rlBrand;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters follow the same order as the lookups in bind, one per public field.
   */
  private ListItemPublisherLinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPageIcon, @NonNull RelativeLayout rlBrand,
      @NonNull TextView tvDescription, @NonNull TextView tvLearnMore, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivLogo = ivLogo;
    this.ivPageIcon = ivPageIcon;
    this.rlBrand = rlBrand;
    this.tvDescription = tvDescription;
    this.tvLearnMore = tvLearnMore;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPublisherLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPublisherLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row's own root; attaching, if requested, is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.list_item_publisher_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPublisherLinkBinding bind(@NonNull View rootView) {
    int id;
    // The block exits on the first null lookup. Because id is reassigned before each search,
    // finding btnAction and ivLogo and then missing ivPageIcon reports ivPageIcon.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPageIcon;
      ImageView ivPageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPageIcon == null) {
        break missingId;
      }

      id = R.id.rlBrand;
      RelativeLayout rlBrand = ViewBindings.findChildViewById(rootView, id);
      if (rlBrand == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // children were found.
      return new ListItemPublisherLinkBinding((LinearLayout) rootView, btnAction, ivLogo, ivPageIcon,
          rlBrand, tvDescription, tvLearnMore, tvName);
    }
    // Builds a readable resource name from the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
