/*
 * Binds a recipient row whose RelativeLayout root holds an arrow image, two TextViews and an
 * included avatar layout. The inflate methods inflate assignment_recipient_item and call bind.
 * bind looks up each child in order and throws for the first id that is absent. The avatar view is
 * wrapped in its own TvImageViewBinding rather than stored as a plain view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class AssignmentRecipientItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a TintableImageView or subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TintableImageView imageViewArrowRight;

  /**
   * Holds a nested binding, not a view; callers reach the avatar's own children through it.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final TextView textViewLate;

  @NonNull
  public final TextView textViewName;

  private AssignmentRecipientItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TintableImageView imageViewArrowRight, @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull TextView textViewLate, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.imageViewArrowRight = imageViewArrowRight;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewLate = textViewLate;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the row root as the inflater's result, so bind gets the RelativeLayout.
    View root = inflater.inflate(R.layout.assignment_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentRecipientItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.imageViewArrowRight;
      TintableImageView imageViewArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrowRight == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      // Looked up as a plain View, because it is handed to TvImageViewBinding.bind below rather
      // than stored directly.
      View viewimageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewimageViewAvatar == null) {
        break missingId;
      }
      // The nested bind runs after the null check and before textViewLate is looked up, so
      // whatever it does happens in the middle of this sequence. An absent avatar view is still
      // reported here under R.id.imageViewAvatar.
      TvImageViewBinding imageViewAvatar = TvImageViewBinding.bind(viewimageViewAvatar);

      id = R.id.textViewLate;
      TextView textViewLate = ViewBindings.findChildViewById(rootView, id);
      if (textViewLate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after every lookup, including the nested bind, has
      // succeeded.
      return new AssignmentRecipientItemBinding((RelativeLayout) rootView, imageViewArrowRight,
          imageViewAvatar, textViewLate, textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
