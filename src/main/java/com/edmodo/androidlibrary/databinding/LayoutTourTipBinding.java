/*
 * Gives typed access to the R.layout.layout_tour_tip views: a FrameLayout root, two Buttons and
 * two TextViews, held in final fields. Both inflate overloads build the view and pass it to bind,
 * which can also wrap a view inflated elsewhere. bind checks each child in a fixed order and
 * returns a binding only when every child is present.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutTourTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout flTipContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStep;

  private LayoutTourTipBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull FrameLayout flTipContainer, @NonNull TextView tvContent,
      @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    // flTipContainer receives the root itself, so it and getRoot() always refer to the same
    // FrameLayout.
    this.flTipContainer = flTipContainer;
    this.tvContent = tvContent;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTourTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTourTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only reads layout params from parent; the view
    // is added by hand below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tour_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTourTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout throws
      // ClassCastException here before tvContent and tvStep are checked.
      FrameLayout flTipContainer = (FrameLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new LayoutTourTipBinding((FrameLayout) rootView, btnBack, btnNext, flTipContainer,
          tvContent, tvStep);
    }
    // id still holds the last id tried, so if btnBack and btnNext exist but tvContent does not,
    // the message names tvContent in the full package:id/tvContent form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
