/*
 * Binds the discover2_card_more_action_sheet_fragment layout to typed fields. Its LinearLayout
 * root holds eleven required children: one FrameLayout, two ImageViews, four LinearLayouts, a
 * ProgressTextButton and three TextViews. The inflate overloads inflate the layout without
 * attaching it and pass the root to bind. bind resolves every child by id in declaration order
 * before calling the private constructor, so no instance ever exists with a missing field. The
 * first id not found is turned into its resource name and thrown as a NullPointerException, and
 * the lookups after it are never tried.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class Discover2CardMoreActionSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSaveToLibrary;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivPublisherLogo;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llPublisher;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llViewCollection;

  /**
   * The layout must hold a ProgressTextButton, or a subclass of it, at this id. A different view
   * class fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final ProgressTextButton ptbFollow;

  @NonNull
  public final TextView tvPublisherName;

  @NonNull
  public final TextView tvPublisherSummary;

  @NonNull
  public final TextView tvShareText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private Discover2CardMoreActionSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSaveToLibrary, @NonNull ImageView ivFollow,
      @NonNull ImageView ivPublisherLogo, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llPublisher, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llViewCollection, @NonNull ProgressTextButton ptbFollow,
      @NonNull TextView tvPublisherName, @NonNull TextView tvPublisherSummary,
      @NonNull TextView tvShareText) {
    this.rootView = rootView;
    this.flSaveToLibrary = flSaveToLibrary;
    this.ivFollow = ivFollow;
    this.ivPublisherLogo = ivPublisherLogo;
    this.llFollow = llFollow;
    this.llPublisher = llPublisher;
    this.llShare = llShare;
    this.llViewCollection = llViewCollection;
    this.ptbFollow = ptbFollow;
    this.tvPublisherName = tvPublisherName;
    this.tvPublisherSummary = tvPublisherSummary;
    this.tvShareText = tvShareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardMoreActionSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload is the same as passing a null parent and false, so the returned root is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardMoreActionSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attachment happens only through the explicit addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.discover2_card_more_action_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardMoreActionSheetFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order. If, for example, llShare (the sixth id) is absent, the block
    // breaks with id equal to R.id.llShare. The five lookups after it are skipped and the first
    // five results are discarded.
    missingId: {
      id = R.id.flSaveToLibrary;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Nested views such as the publisher texts are therefore found at any depth.
      FrameLayout flSaveToLibrary = ViewBindings.findChildViewById(rootView, id);
      if (flSaveToLibrary == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivPublisherLogo;
      ImageView ivPublisherLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPublisherLogo == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.llPublisher;
      LinearLayout llPublisher = ViewBindings.findChildViewById(rootView, id);
      if (llPublisher == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llViewCollection;
      LinearLayout llViewCollection = ViewBindings.findChildViewById(rootView, id);
      if (llViewCollection == null) {
        break missingId;
      }

      id = R.id.ptbFollow;
      ProgressTextButton ptbFollow = ViewBindings.findChildViewById(rootView, id);
      if (ptbFollow == null) {
        break missingId;
      }

      id = R.id.tvPublisherName;
      TextView tvPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherName == null) {
        break missingId;
      }

      id = R.id.tvPublisherSummary;
      TextView tvPublisherSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherSummary == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout's root
      // element to be a LinearLayout.
      return new Discover2CardMoreActionSheetFragmentBinding((LinearLayout) rootView,
          flSaveToLibrary, ivFollow, ivPublisherLogo, llFollow, llPublisher, llShare,
          llViewCollection, ptbFollow, tvPublisherName, tvPublisherSummary, tvShareText);
    }
    // id still holds the value of the lookup that failed. Its resource name makes the exception
    // identify the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
