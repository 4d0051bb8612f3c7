/*
 * Binds the list_item_due_section_footer layout: a FrameLayout root that contains a RelativeLayout
 * footerContainer, an ImageView ivIcon and two TextViews, textViewSectionFooter and tvSeeAll.
 * inflate creates the tree and delegates to bind. bind resolves each child by id in a fixed order
 * and throws with the missing view's name on the first failure. A successful bind returns a holder
 * whose fields all point into the tree rooted at getRoot().
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemDueSectionFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id beneath the FrameLayout root, so it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView textViewSectionFooter;

  @NonNull
  public final TextView tvSeeAll;

  /**
   * Only bind calls this constructor, after verifying each argument is non-null.
   */
  private ListItemDueSectionFooterBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout footerContainer, @NonNull ImageView ivIcon,
      @NonNull TextView textViewSectionFooter, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.footerContainer = footerContainer;
    this.ivIcon = ivIcon;
    this.textViewSectionFooter = textViewSectionFooter;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params; the view joins it only through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_due_section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDueSectionFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks it up; a null result breaks out with id still naming that
    // view. With footerContainer present but ivIcon missing, the exception reports ivIcon.
    missingId: {
      id = R.id.footerContainer;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textViewSectionFooter;
      TextView textViewSectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionFooter == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root must be a FrameLayout or the cast
      // throws.
      return new ListItemDueSectionFooterBinding((FrameLayout) rootView, footerContainer, ivIcon,
          textViewSectionFooter, tvSeeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
