/*
 * Holds the views of the invite_other_parent_banner_header layout: a LinearLayout root, an
 * ImageView and two TextViews. The root is stored twice, privately as rootView_ for getRoot and
 * publicly as rootView, and both fields are the same object. bind looks up the three children in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class InviteOtherParentBannerHeaderBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field. Both
   * always point at the same view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView imageviewSpeaker;

  /**
   * The same view as rootView_, taken straight from the root passed to bind without any id lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewInviteDescription;

  @NonNull
  public final TextView textviewInviteTitle;

  /**
   * The first and third parameters receive the same object, passed in crossed order by bind.
   */
  private InviteOtherParentBannerHeaderBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView imageviewSpeaker, @NonNull LinearLayout rootView,
      @NonNull TextView textviewInviteDescription, @NonNull TextView textviewInviteTitle) {
    this.rootView_ = rootView_;
    this.imageviewSpeaker = imageviewSpeaker;
    this.rootView = rootView;
    this.textviewInviteDescription = textviewInviteDescription;
    this.textviewInviteTitle = textviewInviteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static InviteOtherParentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteOtherParentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_other_parent_banner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only imageviewSpeaker, textviewInviteDescription and textviewInviteTitle are searched for. The
   * root is used as is, so it can never be the reported missing view.
   */
  @NonNull
  public static InviteOtherParentBannerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageviewSpeaker;
      ImageView imageviewSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSpeaker == null) {
        break missingId;
      }

      // Taken from the root itself with no lookup. This local becomes the public rootView field,
      // while the parameter rootView becomes rootView_.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textviewInviteDescription;
      TextView textviewInviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteDescription == null) {
        break missingId;
      }

      id = R.id.textviewInviteTitle;
      TextView textviewInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteTitle == null) {
        break missingId;
      }

      return new InviteOtherParentBannerHeaderBinding((LinearLayout) rootView, imageviewSpeaker,
          rootView_, textviewInviteDescription, textviewInviteTitle);
    }
    // id holds the failed lookup. For example, with imageviewSpeaker present and
    // textviewInviteDescription missing, the message names textviewInviteDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
