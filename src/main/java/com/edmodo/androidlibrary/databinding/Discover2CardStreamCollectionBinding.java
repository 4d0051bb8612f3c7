/*
 * Binds the discover2_card_stream_collection layout to typed fields: a LinearLayout root holding
 * two TextViews, tvLink and tvType. The inflate overloads inflate the layout without attaching it
 * and hand the root to bind. bind requires both children before building the instance. If either
 * is missing, a NullPointerException names the first one not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class Discover2CardStreamCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvType;

  private Discover2CardStreamCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLink, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvLink = tvLink;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardStreamCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardStreamCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the explicit addView. With attachToParent true the parent must
    // be non-null, or that call throws.
    View root = inflater.inflate(R.layout.discover2_card_stream_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardStreamCollectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order: tvLink, then tvType. If both are missing, only tvLink is
    // reported, because the break happens before tvType is searched.
    missingId: {
      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new Discover2CardStreamCollectionBinding((LinearLayout) rootView, tvLink, tvType);
    }
    // id holds the last attempted lookup, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
