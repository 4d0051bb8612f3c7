/*
 * Binds the feed_card_on_stream layout, a CardView holding two TextViews, an action Button and two
 * ImageViews, to typed fields. inflate builds the tree and delegates to bind. bind resolves the
 * five children by id in a fixed order and builds the binding only when every one exists;
 * otherwise it throws, naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FeedCardOnStreamBinding implements ViewBinding {
  /**
   * The root CardView; outside code reaches it through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView ivPartnerLogo;

  @NonNull
  public final TextView titleTextView;

  private FeedCardOnStreamBinding(@NonNull CardView rootView, @NonNull TextView bodyTextView,
      @NonNull Button buttonAction, @NonNull ImageView buttonClose,
      @NonNull ImageView ivPartnerLogo, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.ivPartnerLogo = ivPartnerLogo;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardOnStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCardOnStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the returned View is the card itself; when a parent is
    // given, the card still receives layout params from it.
    View root = inflater.inflate(R.layout.feed_card_on_stream, parent, false);
    // Attachment happens after inflation and before binding, so bind sees the same tree whether or
    // not the card was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardOnStreamBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookup order decides which view the error reports: if both buttonClose and titleTextView are
    // absent, the break happens at buttonClose and that is the name shown.
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.ivPartnerLogo;
      ImageView ivPartnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPartnerLogo == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the cast requires the root to be a
      // CardView.
      return new FeedCardOnStreamBinding((CardView) rootView, bodyTextView, buttonAction,
          buttonClose, ivPartnerLogo, titleTextView);
    }
    // Converts the int id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
