/*
 * Binds the user_item row layout to a holder with one final field per child: a RelativeLayout with
 * a selection checkbox, an icon container, arrow and message icons, name texts and an avatar. The
 * avatar is not stored as a plain view: bind finds its root and wraps it in a nested
 * TvImageViewBinding, and callers reach it through that field. Both inflate overloads funnel into
 * bind. bind checks nine ids in a fixed order and throws on the first missing one, so a returned
 * holder always has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;
import com.edmodo.app.widget.tint.TintableImageView;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdmodoCheckBox checkBoxSelected;

  @NonNull
  public final FrameLayout frameLayoutIconContainer;

  @NonNull
  public final TintableImageView imageViewArrow;

  /**
   * Holds the nested binding for the avatar subtree, not the avatar view itself; the root of that
   * subtree was found by R.id.imageViewAvatar.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final LinearLayout linearLayoutNameContainer;

  @NonNull
  public final TintableImageView tbMessages;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewUsername;

  private UserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EdmodoCheckBox checkBoxSelected,
      @NonNull FrameLayout frameLayoutIconContainer, @NonNull TintableImageView imageViewArrow,
      @NonNull TvImageViewBinding imageViewAvatar,
      @NonNull LinearLayout linearLayoutNameContainer, @NonNull TintableImageView tbMessages,
      @NonNull TextView textViewTitle, @NonNull TextView textviewName,
      @NonNull TextView textviewUsername) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.frameLayoutIconContainer = frameLayoutIconContainer;
    this.imageViewArrow = imageViewArrow;
    this.imageViewAvatar = imageViewAvatar;
    this.linearLayoutNameContainer = linearLayoutNameContainer;
    this.tbMessages = tbMessages;
    this.textViewTitle = textViewTitle;
    this.textviewName = textviewName;
    this.textviewUsername = textviewUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching happens separately
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.checkBoxSelected;
      EdmodoCheckBox checkBoxSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      id = R.id.frameLayoutIconContainer;
      FrameLayout frameLayoutIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutIconContainer == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      TintableImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      // Typed as a plain View because it is only the root of a nested layout. The null check must
      // come first because the found view is passed straight to TvImageViewBinding.bind.
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // An exception thrown inside this nested bind leaves the method directly rather than through
      // the missingId break, so id is not used to report it.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.linearLayoutNameContainer;
      LinearLayout linearLayoutNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNameContainer == null) {
        break missingId;
      }

      id = R.id.tbMessages;
      TintableImageView tbMessages = ViewBindings.findChildViewById(rootView, id);
      if (tbMessages == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textviewUsername;
      TextView textviewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textviewUsername == null) {
        break missingId;
      }

      // Stores the nested binding in place of the raw avatar view. The root is cast to
      // RelativeLayout, which throws a ClassCastException if the root has any other type.
      return new UserItemBinding((RelativeLayout) rootView, checkBoxSelected,
          frameLayoutIconContainer, imageViewArrow, binding_imageViewAvatar,
          linearLayoutNameContainer, tbMessages, textViewTitle, textviewName, textviewUsername);
    }
    // With nine lookups, the message shows which one failed. For example, a tree lacking only
    // textviewUsername passes eight checks and reports the resource name of R.id.textviewUsername.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
