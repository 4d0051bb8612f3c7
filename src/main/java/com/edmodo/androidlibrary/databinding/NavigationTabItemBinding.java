/*
 * Binds the navigation_tab_item layout, one tab entry made of an icon on a background frame, a
 * name label, a badge text and a message dot, to typed fields. inflate builds the view tree and
 * hands it to bind. bind looks up the five children by id in order and either returns a complete
 * binding or throws, naming the first missing id.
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

public final class NavigationTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIconBg;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewBadge;

  @NonNull
  public final TextView textViewTabName;

  @NonNull
  public final View viewMessageDot;

  /**
   * Reachable only through bind, so all five child references are known to be present.
   */
  private NavigationTabItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIconBg,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewBadge,
      @NonNull TextView textViewTabName, @NonNull View viewMessageDot) {
    this.rootView = rootView;
    this.flIconBg = flIconBg;
    this.imageViewIcon = imageViewIcon;
    this.textViewBadge = textViewBadge;
    this.textViewTabName = textViewTabName;
    this.viewMessageDot = viewMessageDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is always this layout's LinearLayout; with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.navigation_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed; for
    // instance, a missing textViewBadge stops the search before textViewTabName is tried.
    missingId: {
      id = R.id.flIconBg;
      FrameLayout flIconBg = ViewBindings.findChildViewById(rootView, id);
      if (flIconBg == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewBadge;
      TextView textViewBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadge == null) {
        break missingId;
      }

      id = R.id.textViewTabName;
      TextView textViewTabName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabName == null) {
        break missingId;
      }

      id = R.id.viewMessageDot;
      View viewMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDot == null) {
        break missingId;
      }

      return new NavigationTabItemBinding((LinearLayout) rootView, flIconBg, imageViewIcon,
          textViewBadge, textViewTabName, viewMessageDot);
    }
    // getResourceName turns the stored numeric id into its resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
