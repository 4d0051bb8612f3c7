/*
 * Binds the recommendation_card_view layout, a ConstraintLayout card with an action button, an
 * image, a cancel icon, a title and a description, to typed fields. The layout's root carries the
 * id rootView, so the class exposes it twice. The private rootView_ is returned by getRoot, and
 * the public rootView field is filled with the same object. bind resolves the children in order
 * and returns an instance only when every one is found, otherwise throwing with the first missing
 * id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecommendationCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Same instance as the one getRoot returns; it has no lookup of its own, so it can never be the
   * view reported missing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private RecommendationCardViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull Button btnAction, @NonNull ImageView imageview, @NonNull ImageView ivCancel,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnAction = btnAction;
    this.imageview = imageview;
    this.ivCancel = ivCancel;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RecommendationCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommendation_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup, because findChildViewById searches only
      // below rootView. The cast sits before the tvDescription and tvTitle checks, so a
      // non-ConstraintLayout root throws ClassCastException even if those views are missing too.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView_ is passed twice, once for the getRoot field and once for the public rootView
      // field.
      return new RecommendationCardViewBinding(rootView_, btnAction, imageview,
          ivCancel, rootView_, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
