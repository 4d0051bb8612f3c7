/*
 * Binds the container_publisher_ad_view_stream layout: a FrameLayout root with two CardViews, a
 * divider and a sponsored label. inflate creates the tree and hands its root to bind. bind finds
 * the cards, wraps the divider view in its own GrayHorizontalDividerViewBinding, reuses the root
 * as rootViewPublisherAdView, and then finds the label. The first missing child stops the process
 * with an exception that names its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * rootView and rootViewPublisherAdView hold the same FrameLayout; divider is a nested binding, not
 * a plain View.
 */
public final class ContainerPublisherAdViewStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewContainerPublisherAdView;

  @NonNull
  public final CardView cardViewPublisherAdView;

  /**
   * Callers reach the divider's views through this nested binding's fields, not through fields of
   * this class.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding divider;

  @NonNull
  public final FrameLayout rootViewPublisherAdView;

  @NonNull
  public final TextView textViewSponsored;

  private ContainerPublisherAdViewStreamBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardViewContainerPublisherAdView,
      @NonNull CardView cardViewPublisherAdView, @NonNull GrayHorizontalDividerViewBinding divider,
      @NonNull FrameLayout rootViewPublisherAdView, @NonNull TextView textViewSponsored) {
    this.rootView = rootView;
    this.cardViewContainerPublisherAdView = cardViewContainerPublisherAdView;
    this.cardViewPublisherAdView = cardViewPublisherAdView;
    this.divider = divider;
    this.rootViewPublisherAdView = rootViewPublisherAdView;
    this.textViewSponsored = textViewSponsored;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerPublisherAdViewStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerPublisherAdViewStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.container_publisher_ad_view_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerPublisherAdViewStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, and id then tells the error path which view was
    // missing.
    missingId: {
      id = R.id.cardViewContainerPublisherAdView;
      CardView cardViewContainerPublisherAdView = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerPublisherAdView == null) {
        break missingId;
      }

      id = R.id.cardViewPublisherAdView;
      CardView cardViewPublisherAdView = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPublisherAdView == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is looked up as a plain View, because only its id is checked here before it is
      // passed to the nested binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The nested bind is given the divider view as its own root; anything it requires inside
      // that view is checked there, not tracked by id in this method.
      GrayHorizontalDividerViewBinding dividerBinding = GrayHorizontalDividerViewBinding.bind(divider);

      // The root is used as rootViewPublisherAdView with no lookup; a root that is not a
      // FrameLayout throws ClassCastException here, before textViewSponsored is looked up.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.textViewSponsored;
      TextView textViewSponsored = ViewBindings.findChildViewById(rootView, id);
      if (textViewSponsored == null) {
        break missingId;
      }

      // The same FrameLayout is passed as rootView and as rootView_, and the divider is passed as
      // its binding.
      return new ContainerPublisherAdViewStreamBinding((FrameLayout) rootView,
          cardViewContainerPublisherAdView, cardViewPublisherAdView, dividerBinding, rootView_,
          textViewSponsored);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
