/*
 * Binds the announce_view_here_item layout, whose FrameLayout root holds one EdmMarqueeView.
 * inflate creates it, and bind finds the marquee and throws a NullPointerException with its id
 * when it is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.marquee.EdmMarqueeView;

public final class AnnounceViewHereItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because the root view carries this id itself.
   */
  @NonNull
  public final FrameLayout announceViewHereItem;

  @NonNull
  public final EdmMarqueeView marquee;

  /**
   * Private; built only by bind once the marquee was found.
   */
  private AnnounceViewHereItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout announceViewHereItem, @NonNull EdmMarqueeView marquee) {
    this.rootView = rootView;
    this.announceViewHereItem = announceViewHereItem;
    this.marquee = marquee;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnounceViewHereItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnounceViewHereItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.announce_view_here_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnounceViewHereItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the missing-view check.
      FrameLayout announceViewHereItem = (FrameLayout) rootView;

      // The marquee is the only lookup, so it is the only id this method can ever report as
      // missing.
      id = R.id.marquee;
      EdmMarqueeView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      return new AnnounceViewHereItemBinding((FrameLayout) rootView, announceViewHereItem, marquee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
