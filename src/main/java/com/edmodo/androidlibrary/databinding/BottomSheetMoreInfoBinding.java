/*
 * Binds the bottom_sheet_more_info layout to typed fields for a publisher's logo, name and
 * summary, a follow row with its icon and ProgressTextButton, and a share row with its text.
 * Callers inflate through either inflate overload, which finishes in bind, or call bind on a root
 * they already hold. bind checks the eight child ids one after another and stops at the first that
 * is absent. A layout change that drops or renames a view therefore fails at binding time, not
 * later when the field is used.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class BottomSheetMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivPublisherLogo;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Typed as ProgressTextButton, so the layout must declare that class under R.id.ptbFollow. A
   * view of any other class under that id makes bind throw ClassCastException when the lookup
   * result is assigned.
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
   * Private so every instance comes from bind, which has already checked that none of the
   * arguments is null.
   */
  private BottomSheetMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFollow,
      @NonNull ImageView ivPublisherLogo, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llShare, @NonNull ProgressTextButton ptbFollow,
      @NonNull TextView tvPublisherName, @NonNull TextView tvPublisherSummary,
      @NonNull TextView tvShareText) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivPublisherLogo = ivPublisherLogo;
    this.llFollow = llFollow;
    this.llShare = llShare;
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
  public static BottomSheetMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks below decides which id is reported. With both llShare and
    // tvShareText missing, the break happens at llShare and the message names only that id.
    missingId: {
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

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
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

      return new BottomSheetMoreInfoBinding((LinearLayout) rootView, ivFollow, ivPublisherLogo,
          llFollow, llShare, ptbFollow, tvPublisherName, tvPublisherSummary, tvShareText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The block
    // above returns on success, so this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
