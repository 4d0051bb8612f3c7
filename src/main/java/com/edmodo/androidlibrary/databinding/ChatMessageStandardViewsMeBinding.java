/*
 * Binds the shared views of a sent chat message (retry image, progress bar, scrim, date divider,
 * failure text, name and timestamp) to typed fields. inflate adds the layout's views directly into
 * the caller's parent and then binds that parent, so the parent itself becomes the binding root
 * rather than a separately inflated view. bind checks the seven ids in declaration order and stops
 * at the first absent one, so an instance exists only when all seven were found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ChatMessageStandardViewsMeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewRetry;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final View scrim;

  @NonNull
  public final TextView textviewDateDivider;

  @NonNull
  public final TextView textviewMessageFailed;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewTimestamp;

  /**
   * Private so that instances come only from bind, which guarantees every field is non-null before
   * the constructor runs.
   */
  private ChatMessageStandardViewsMeBinding(@NonNull View rootView,
      @NonNull ImageView imageviewRetry, @NonNull ProgressBar progressbar, @NonNull View scrim,
      @NonNull TextView textviewDateDivider, @NonNull TextView textviewMessageFailed,
      @NonNull TextView textviewName, @NonNull TextView textviewTimestamp) {
    this.rootView = rootView;
    this.imageviewRetry = imageviewRetry;
    this.progressbar = progressbar;
    this.scrim = scrim;
    this.textviewDateDivider = textviewDateDivider;
    this.textviewMessageFailed = textviewMessageFailed;
    this.textviewName = textviewName;
    this.textviewTimestamp = textviewTimestamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageStandardViewsMeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required at runtime as well as by annotation, because the views are inflated
    // into it and it is returned by getRoot; a null parent fails here with the message "parent"
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent itself, so no separate
    // addView step follows; each call adds another set of these views to the same parent.
    inflater.inflate(R.layout.chat_message_standard_views_me, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageStandardViewsMeBinding bind(@NonNull View rootView) {
    // Lookup order decides which id is reported: if progressbar and scrim are both absent, the
    // block breaks at progressbar and only that id reaches the exception.
    int id;
    missingId: {
      id = R.id.imageviewRetry;
      ImageView imageviewRetry = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRetry == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.textviewDateDivider;
      TextView textviewDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (textviewDateDivider == null) {
        break missingId;
      }

      id = R.id.textviewMessageFailed;
      TextView textviewMessageFailed = ViewBindings.findChildViewById(rootView, id);
      if (textviewMessageFailed == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textviewTimestamp;
      TextView textviewTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewTimestamp == null) {
        break missingId;
      }

      return new ChatMessageStandardViewsMeBinding(rootView, imageviewRetry, progressbar, scrim,
          textviewDateDivider, textviewMessageFailed, textviewName, textviewTimestamp);
    }
    // getResourceName turns the int id back into a "package:type/entry" name for the message; an
    // id the resources do not know would itself throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
