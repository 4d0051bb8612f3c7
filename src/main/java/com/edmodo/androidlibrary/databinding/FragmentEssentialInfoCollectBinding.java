/*
 * Binds the fragment_essential_info_collect layout, rooted in a FrameLayout. inflate builds the
 * tree and passes its root to bind. bind looks up eleven children by id, in the alphabetical order
 * of their names, and passes them with the root to the private constructor. Because bind stops at
 * the first null, the error names only the earliest missing view in that order, even when several
 * are absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentEssentialInfoCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivCodeTips;

  /**
   * Found by lookup below the root, so it is a different view from rootView even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * rbAgeNotOver, rbAgeOver and rgAgeOverOrNot are each looked up separately from the root, so
   * bind does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton rbAgeNotOver;

  @NonNull
  public final RadioButton rbAgeOver;

  @NonNull
  public final RadioGroup rgAgeOverOrNot;

  @NonNull
  public final TextView tvAgeVerifiedTitle;

  @NonNull
  public final TextView tvJoinTitle;

  @NonNull
  public final TextView tvLoginTips;

  /**
   * Only bind calls this, and because bind checks each lookup, none of the eleven views passed in
   * is null.
   */
  private FragmentEssentialInfoCollectBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etCode, @NonNull ImageView ivCodeTips,
      @NonNull FrameLayout normalView, @NonNull NestedScrollView nsvContainer,
      @NonNull RadioButton rbAgeNotOver, @NonNull RadioButton rbAgeOver,
      @NonNull RadioGroup rgAgeOverOrNot, @NonNull TextView tvAgeVerifiedTitle,
      @NonNull TextView tvJoinTitle, @NonNull TextView tvLoginTips) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.ivCodeTips = ivCodeTips;
    this.normalView = normalView;
    this.nsvContainer = nsvContainer;
    this.rbAgeNotOver = rbAgeNotOver;
    this.rbAgeOver = rbAgeOver;
    this.rgAgeOverOrNot = rgAgeOverOrNot;
    this.tvAgeVerifiedTitle = tvAgeVerifiedTitle;
    this.tvJoinTitle = tvJoinTitle;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEssentialInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEssentialInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. The addView below
    // does the attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_essential_info_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEssentialInfoCollectBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivCodeTips;
      ImageView ivCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeTips == null) {
        break missingId;
      }

      id = R.id.normalView;
      // If the view with this id is not a FrameLayout, assigning the result of the generic lookup
      // fails with ClassCastException.
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.rbAgeNotOver;
      RadioButton rbAgeNotOver = ViewBindings.findChildViewById(rootView, id);
      if (rbAgeNotOver == null) {
        break missingId;
      }

      id = R.id.rbAgeOver;
      RadioButton rbAgeOver = ViewBindings.findChildViewById(rootView, id);
      if (rbAgeOver == null) {
        break missingId;
      }

      id = R.id.rgAgeOverOrNot;
      RadioGroup rgAgeOverOrNot = ViewBindings.findChildViewById(rootView, id);
      if (rgAgeOverOrNot == null) {
        break missingId;
      }

      id = R.id.tvAgeVerifiedTitle;
      TextView tvAgeVerifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeVerifiedTitle == null) {
        break missingId;
      }

      id = R.id.tvJoinTitle;
      TextView tvJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTitle == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      // The cast to FrameLayout is the only check on the root's own type; every other argument was
      // found non-null above.
      return new FragmentEssentialInfoCollectBinding((FrameLayout) rootView, btnNext, etCode,
          ivCodeTips, normalView, nsvContainer, rbAgeNotOver, rbAgeOver, rgAgeOverOrNot,
          tvAgeVerifiedTitle, tvJoinTitle, tvLoginTips);
    }
    // For example, if every view up to nsvContainer is found but rbAgeNotOver is missing, id holds
    // R.id.rbAgeNotOver, even if rbAgeOver is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
