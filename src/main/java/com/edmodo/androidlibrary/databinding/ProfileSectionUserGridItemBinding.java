/*
 * Holds typed references into one inflated profile_section_user_grid_item tree: a LinearLayout
 * root, a TextView, and a nested TvImageViewBinding built over the child found under
 * imageviewProfilePic. bind finds that child as a plain View and hands it to
 * TvImageViewBinding.bind. It then finds the TextView, and builds the instance only when both are
 * present. inflate just creates the tree and delegates to bind.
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

public final class ProfileSectionUserGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view; callers reach the included view's contents through
   * its fields.
   */
  @NonNull
  public final TvImageViewBinding imageviewProfilePic;

  @NonNull
  public final TextView textviewName;

  private ProfileSectionUserGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull TvImageViewBinding imageviewProfilePic, @NonNull TextView textviewName) {
    this.rootView = rootView;
    this.imageviewProfilePic = imageviewProfilePic;
    this.textviewName = textviewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionUserGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSectionUserGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.profile_section_user_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSectionUserGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imageviewProfilePic;
      // Looked up as a plain View because it is passed to TvImageViewBinding.bind rather than
      // stored directly. A null result breaks out before that call is made.
      View imageviewProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfilePic == null) {
        break missingId;
      }
      // Runs before textviewName is looked up, so anything thrown here surfaces before a missing
      // textviewName could be reported.
      TvImageViewBinding binding_imageviewProfilePic = TvImageViewBinding.bind(imageviewProfilePic);

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or it throws ClassCastException.
      return new ProfileSectionUserGridItemBinding((LinearLayout) rootView,
          binding_imageviewProfilePic, textviewName);
    }
    // id still holds whichever lookup returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
