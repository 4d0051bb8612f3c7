/*
 * Gives typed access to the comment_header_item layout, a LinearLayout root holding one TextView.
 * bind needs only that single child lookup, and the constructor stores the same root object in two
 * fields.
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

public final class CommentHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentHeaderRootView;

  @NonNull
  public final TextView textViewCommentOn;

  private CommentHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentHeaderRootView, @NonNull TextView textViewCommentOn) {
    this.rootView = rootView;
    this.commentHeaderRootView = commentHeaderRootView;
    this.textViewCommentOn = textViewCommentOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater, so bind receives the root
    // LinearLayout itself.
    View root = inflater.inflate(R.layout.comment_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentHeaderItemBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as commentHeaderRootView.
    LinearLayout commentHeaderRootView = (LinearLayout) rootView;

    // The root cast above runs first, so a root of another type throws ClassCastException before
    // any child is checked. When textViewCommentOn is absent, the block is left with id at its ID
    // and the method throws instead of returning.
    int id;
    missingId: {
      id = R.id.textViewCommentOn;
      TextView textViewCommentOn = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentOn == null) {
        break missingId;
      }

      // getRoot and commentHeaderRootView therefore hand out one view object, so changes made
      // through either affect the other.
      return new CommentHeaderItemBinding((LinearLayout) rootView, commentHeaderRootView,
          textViewCommentOn);
    }
    // Builds the message from the resource name, so a missing child reads as id/textViewCommentOn
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
