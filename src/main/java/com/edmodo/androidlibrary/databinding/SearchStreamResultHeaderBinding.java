/*
 * Binds the views of the search_stream_result_header layout to typed, non-null fields, so callers
 * can reach each view without their own findViewById calls. A caller either inflates the layout
 * with one of the inflate methods or passes an already inflated root to bind. Both paths end in
 * bind, which looks up every required child in a fixed order and then either builds the binding or
 * throws, naming the first ID it could not find. The nested avatar binding is resolved in that
 * same pass, and headerRootView is the root itself, not a child.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class SearchStreamResultHeaderBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the same root view into both
   * this field and headerRootView, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dotDivider;

  @NonNull
  public final FrameLayout flScheduledDate;

  @NonNull
  public final LinearLayout hashtagsContainer;

  @NonNull
  public final ConstraintLayout headerRootView;

  /**
   * A binding for the included avatar layout, not a plain view; TvImageViewBinding.bind builds it
   * inside this class's bind, and its own fields hold the avatar's children.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  @NonNull
  public final TintableImageView imageViewMenu;

  @NonNull
  public final TintableImageView imageViewMenu2;

  @NonNull
  public final ImageView imageviewRecipientSign;

  @NonNull
  public final AppCompatImageView ivCommunity;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutSender;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewSenderRecipient;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvHashtags1;

  @NonNull
  public final TextView tvHashtags2;

  @NonNull
  public final TextView tvMoreHashtags;

  @NonNull
  public final TextView tvScheduledDate;

  @NonNull
  public final TextView tvTitleHashtags;

  private SearchStreamResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dotDivider, @NonNull FrameLayout flScheduledDate,
      @NonNull LinearLayout hashtagsContainer, @NonNull ConstraintLayout headerRootView,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull TintableImageView imageViewMenu,
      @NonNull TintableImageView imageViewMenu2, @NonNull ImageView imageviewRecipientSign,
      @NonNull AppCompatImageView ivCommunity, @NonNull LinearLayout layoutDate,
      @NonNull LinearLayout layoutSender, @NonNull TextView textviewDate,
      @NonNull TextView textviewSenderRecipient, @NonNull TextView tvCommunity,
      @NonNull TextView tvHashtags1, @NonNull TextView tvHashtags2, @NonNull TextView tvMoreHashtags,
      @NonNull TextView tvScheduledDate, @NonNull TextView tvTitleHashtags) {
    this.rootView = rootView;
    this.dotDivider = dotDivider;
    this.flScheduledDate = flScheduledDate;
    this.hashtagsContainer = hashtagsContainer;
    this.headerRootView = headerRootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewMenu = imageViewMenu;
    this.imageViewMenu2 = imageViewMenu2;
    this.imageviewRecipientSign = imageviewRecipientSign;
    this.ivCommunity = ivCommunity;
    this.layoutDate = layoutDate;
    this.layoutSender = layoutSender;
    this.textviewDate = textviewDate;
    this.textviewSenderRecipient = textviewSenderRecipient;
    this.tvCommunity = tvCommunity;
    this.tvHashtags1 = tvHashtags1;
    this.tvHashtags2 = tvHashtags2;
    this.tvMoreHashtags = tvMoreHashtags;
    this.tvScheduledDate = tvScheduledDate;
    this.tvTitleHashtags = tvTitleHashtags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere,
   * so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static SearchStreamResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStreamResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is left to addView below; when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.search_stream_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStreamResultHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id at the first ID that
    // was not found, and the code after the block reports it. For example, if dot_divider and
    // flScheduledDate exist but hashtagsContainer does not, id equals R.id.hashtagsContainer when
    // the break runs and no later view is searched.
    missingId: {
      id = R.id.dot_divider;
      // findChildViewById searches only the views inside the root, never the root itself, and
      // returns the match cast to the declared type; a view of some other class under this ID
      // throws ClassCastException on assignment.
      View dotDivider = ViewBindings.findChildViewById(rootView, id);
      if (dotDivider == null) {
        break missingId;
      }

      id = R.id.flScheduledDate;
      FrameLayout flScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (flScheduledDate == null) {
        break missingId;
      }

      id = R.id.hashtagsContainer;
      LinearLayout hashtagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hashtagsContainer == null) {
        break missingId;
      }

      // The header's own root serves as headerRootView, so it is cast rather than looked up; the
      // cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout headerRootView = (ConstraintLayout) rootView;

      id = R.id.imageViewAvatar;
      View imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // The included avatar view becomes the root of its own binding; if it lacks any of that
      // binding's required views, TvImageViewBinding.bind throws before the remaining lookups run.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.imageViewMenu;
      TintableImageView imageViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.imageViewMenu2;
      TintableImageView imageViewMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu2 == null) {
        break missingId;
      }

      id = R.id.imageviewRecipientSign;
      ImageView imageviewRecipientSign = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRecipientSign == null) {
        break missingId;
      }

      id = R.id.ivCommunity;
      AppCompatImageView ivCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunity == null) {
        break missingId;
      }

      id = R.id.layoutDate;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layoutSender;
      LinearLayout layoutSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender == null) {
        break missingId;
      }

      id = R.id.textviewDate;
      TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textviewSenderRecipient;
      TextView textviewSenderRecipient = ViewBindings.findChildViewById(rootView, id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      id = R.id.tvCommunity;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tvHashtags1;
      TextView tvHashtags1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtags1 == null) {
        break missingId;
      }

      id = R.id.tvHashtags2;
      TextView tvHashtags2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtags2 == null) {
        break missingId;
      }

      id = R.id.tvMoreHashtags;
      TextView tvMoreHashtags = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHashtags == null) {
        break missingId;
      }

      id = R.id.tvScheduledDate;
      TextView tvScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledDate == null) {
        break missingId;
      }

      id = R.id.tvTitleHashtags;
      TextView tvTitleHashtags = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHashtags == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root is passed twice, once as rootView
      // and once as headerRootView.
      return new SearchStreamResultHeaderBinding((ConstraintLayout) rootView, dotDivider,
          flScheduledDate, hashtagsContainer, headerRootView, binding_imageViewAvatar,
          imageViewMenu, imageViewMenu2, imageviewRecipientSign, ivCommunity, layoutDate,
          layoutSender, textviewDate, textviewSenderRecipient, tvCommunity, tvHashtags1,
          tvHashtags2, tvMoreHashtags, tvScheduledDate, tvTitleHashtags);
    }
    // Converts the numeric ID into its resource name to make the message readable; getResourceName
    // itself throws if the ID has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
