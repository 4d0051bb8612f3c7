/*
 * Binds the banner_ad_container_item layout to typed fields: a LinearLayout root holding a card, a
 * divider, a footer and a sponsored label. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each child by id in a fixed order and throws on the first one that
 * is missing. The divider is not kept as a plain view but wrapped in its own
 * GrayHorizontalDividerViewBinding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class BannerAdContainerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewBannerAd;

  /**
   * Built by GrayHorizontalDividerViewBinding.bind from the view found under R.id.divider, rather
   * than stored as a bare View.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding divider;

  @NonNull
  public final View footer;

  /**
   * Same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout rootViewBannerAd;

  @NonNull
  public final TextView textViewSponsored;

  private BannerAdContainerItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewBannerAd, @NonNull GrayHorizontalDividerViewBinding divider,
      @NonNull View footer, @NonNull LinearLayout rootViewBannerAd,
      @NonNull TextView textViewSponsored) {
    this.rootView = rootView;
    this.cardViewBannerAd = cardViewBannerAd;
    this.divider = divider;
    this.footer = footer;
    this.rootViewBannerAd = rootViewBannerAd;
    this.textViewSponsored = textViewSponsored;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_ad_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdContainerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewBannerAd;
      CardView cardViewBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBannerAd == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Runs before the footer and sponsored label are looked up, so a failure inside the nested
      // bind surfaces ahead of any view missing later in this method.
      GrayHorizontalDividerViewBinding binding_divider = GrayHorizontalDividerViewBinding.bind(divider);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootViewBannerAd = (LinearLayout) rootView;

      id = R.id.textViewSponsored;
      TextView textViewSponsored = ViewBindings.findChildViewById(rootView, id);
      if (textViewSponsored == null) {
        break missingId;
      }

      return new BannerAdContainerItemBinding((LinearLayout) rootView, cardViewBannerAd,
          binding_divider, footer, rootViewBannerAd, textViewSponsored);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
