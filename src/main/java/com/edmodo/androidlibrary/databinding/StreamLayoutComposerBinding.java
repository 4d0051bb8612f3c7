/*
 * Wraps the stream_layout_composer layout and exposes its nine required children as final typed
 * fields beside the LinearLayout root. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up the children in declaration order and builds the instance only when
 * all of them are present. A missing child stops the lookup at once and raises an exception naming
 * that child's resource, so a dropped or renamed id shows up at bind time rather than later as a
 * null field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class StreamLayoutComposerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TintableImageView ivTakePicture;

  @NonNull
  public final RelativeLayout rlComposer;

  @NonNull
  public final TextView tvComposerLabel;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilterCount;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final TextView tvStreamHeader;

  @NonNull
  public final View viewDividerV;

  /**
   * Private: instances come only from bind, and only after every lookup has succeeded.
   */
  private StreamLayoutComposerBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TintableImageView ivTakePicture, @NonNull RelativeLayout rlComposer,
      @NonNull TextView tvComposerLabel, @NonNull TextView tvFilter,
      @NonNull TextView tvFilterCount, @NonNull AppCompatTextView tvSort,
      @NonNull TextView tvStreamHeader, @NonNull View viewDividerV) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivTakePicture = ivTakePicture;
    this.rlComposer = rlComposer;
    this.tvComposerLabel = tvComposerLabel;
    this.tvFilter = tvFilter;
    this.tvFilterCount = tvFilterCount;
    this.tvSort = tvSort;
    this.tvStreamHeader = tvStreamHeader;
    this.viewDividerV = viewDividerV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutComposerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container generates layout params for the root;
    // the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutComposerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the inflated root instead of parent, so bind always
    // receives the layout's own root; the addView below then attaches it on request.
    View root = inflater.inflate(R.layout.stream_layout_composer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutComposerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes id before searching, so after any break id still holds the identifier
    // that failed. For example, if tvFilter exists but tvFilterCount does not, the block is left
    // at the sixth lookup and the message names tvFilterCount.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivTakePicture;
      TintableImageView ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.rlComposer;
      RelativeLayout rlComposer = ViewBindings.findChildViewById(rootView, id);
      if (rlComposer == null) {
        break missingId;
      }

      id = R.id.tvComposerLabel;
      TextView tvComposerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvComposerLabel == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterCount;
      TextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }

      id = R.id.tvSort;
      // The sort label is typed AppCompatTextView, so the view under this id must be that class or
      // a subclass, or the assignment throws ClassCastException.
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvStreamHeader;
      TextView tvStreamHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamHeader == null) {
        break missingId;
      }

      id = R.id.view_divider_v;
      View viewDividerV = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new StreamLayoutComposerBinding(((LinearLayout) rootView), avatar, ivTakePicture,
          rlComposer, tvComposerLabel, tvFilter, tvFilterCount, tvSort, tvStreamHeader,
          viewDividerV);
    }
    // getResourceName turns the integer id into its full package:type/name form for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
