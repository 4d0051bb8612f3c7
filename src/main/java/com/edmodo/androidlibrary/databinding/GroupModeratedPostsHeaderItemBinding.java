/*
 * Binds the group_moderated_posts_header_item layout, a LinearLayout root holding a header
 * TextView. bind casts the root, requires tvHeader below it, and builds the binding only when that
 * view is found. The root is exposed twice: getRoot returns the private rootView_ field, and the
 * public rootView field refers to that same LinearLayout.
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

public final class GroupModeratedPostsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Set by bind from the same cast root that fills rootView_, so writing through this field
   * affects the view that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  private GroupModeratedPostsHeaderItemBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TextView tvHeader) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private field; its trailing underscore keeps it apart from the public rootView
    // field.
    return rootView_;
  }

  @NonNull
  public static GroupModeratedPostsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupModeratedPostsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.group_moderated_posts_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupModeratedPostsHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The first argument fills the private root and the local rootView_ fills the public
      // rootView field; both are the same object.
      return new GroupModeratedPostsHeaderItemBinding((LinearLayout) rootView, rootView_, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
