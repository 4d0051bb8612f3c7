/*
 * Binds the discover2_card_collection layout, a LinearLayout root, to six typed children,
 * including a CollectionFindUsefulCountView. Callers inflate through either overload or pass an
 * existing root to bind. bind resolves the ids in declaration order and builds the holder only
 * when all six exist. The first missing id ends binding with a NullPointerException naming it, so
 * every field of a returned binding is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView;

/**
 * Fields are final and assigned once in the private constructor, so a binding always reflects the
 * views present when bind ran.
 */
public final class Discover2CardCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnViewCollection;

  @NonNull
  public final CollectionFindUsefulCountView findUsefulCountView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so callers cannot bypass bind's checks; the parameter order matches the call in bind.
   */
  private Discover2CardCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnViewCollection, @NonNull CollectionFindUsefulCountView findUsefulCountView,
      @NonNull ImageView ivCover, @NonNull ImageView ivMore, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnViewCollection = btnViewCollection;
    this.findUsefulCountView = findUsefulCountView;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_ attributes get no parent LayoutParams
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes LayoutParams only; the returned view is always the card's
    // LinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.discover2_card_collection, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCollectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Six lookups run in order and stop at the first null. For example, if ivCover and tvTitle
    // were both absent, only ivCover is reported and tvTitle is never searched for.
    missingId: {
      id = R.id.btnViewCollection;
      Button btnViewCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCollection == null) {
        break missingId;
      }

      id = R.id.findUsefulCountView;
      // The generic lookup infers CollectionFindUsefulCountView from this assignment, so a view of
      // another type under this id throws ClassCastException instead of returning null.
      CollectionFindUsefulCountView findUsefulCountView = ViewBindings.findChildViewById(rootView, id);
      if (findUsefulCountView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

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

      // Reached only after all six lookups succeed, and it still requires the inflated root to be
      // a LinearLayout.
      return new Discover2CardCollectionBinding((LinearLayout) rootView, btnViewCollection,
          findUsefulCountView, ivCover, ivMore, tvDescription, tvTitle);
    }
    // id holds the id from the lookup that failed; getResourceName gives its readable entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
