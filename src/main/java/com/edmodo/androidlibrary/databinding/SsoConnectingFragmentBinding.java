/*
 * Gives typed access to the ten children of the sso_connecting_fragment layout under a FrameLayout
 * root: for each of two sign-in options there is a connect text, an icon, a label, an email text
 * and a disconnect text. Both inflate overloads pass the inflated root to bind. bind looks up
 * every child in a fixed order and creates the object only when all ten exist, so no public field
 * is ever null. If a view is absent, it throws NullPointerException carrying that view's resource
 * name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SsoConnectingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView connectGoogle;

  @NonNull
  public final AppCompatTextView connectMicrosoft;

  @NonNull
  public final AppCompatImageView ivGoogle;

  @NonNull
  public final AppCompatImageView ivMicrosoft;

  @NonNull
  public final AppCompatTextView tvDisconnectGoogle;

  @NonNull
  public final AppCompatTextView tvDisconnectMicrosoft;

  @NonNull
  public final AppCompatTextView tvGoogle;

  @NonNull
  public final AppCompatTextView tvGoogleEmail;

  @NonNull
  public final AppCompatTextView tvMicrosoft;

  @NonNull
  public final AppCompatTextView tvMicrosoftEmail;

  /**
   * Takes the ten children in the same order bind finds them; callers reach this only through
   * bind.
   */
  private SsoConnectingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView connectGoogle, @NonNull AppCompatTextView connectMicrosoft,
      @NonNull AppCompatImageView ivGoogle, @NonNull AppCompatImageView ivMicrosoft,
      @NonNull AppCompatTextView tvDisconnectGoogle, @NonNull AppCompatTextView tvDisconnectMicrosoft,
      @NonNull AppCompatTextView tvGoogle, @NonNull AppCompatTextView tvGoogleEmail,
      @NonNull AppCompatTextView tvMicrosoft, @NonNull AppCompatTextView tvMicrosoftEmail) {
    this.rootView = rootView;
    this.connectGoogle = connectGoogle;
    this.connectMicrosoft = connectMicrosoft;
    this.ivGoogle = ivGoogle;
    this.ivMicrosoft = ivMicrosoft;
    this.tvDisconnectGoogle = tvDisconnectGoogle;
    this.tvDisconnectMicrosoft = tvDisconnectMicrosoft;
    this.tvGoogle = tvGoogle;
    this.tvGoogleEmail = tvGoogleEmail;
    this.tvMicrosoft = tvMicrosoft;
    this.tvMicrosoftEmail = tvMicrosoftEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoConnectingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root gets no layout params from a container
    // until one is set when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoConnectingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that adding to the parent happens only in the explicit
    // step below, and only when requested.
    View root = inflater.inflate(R.layout.sso_connecting_fragment, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoConnectingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The ten lookups run connect_google, connect_microsoft, iv_google, iv_microsoft, then the
    // disconnect, label and email texts. The first null ends the block. For example, a layout
    // lacking both tv_google_email and tv_microsoft_email reports tv_google_email. A child whose
    // id matches but whose class is not the declared AppCompat type throws ClassCastException at
    // its assignment, not this NullPointerException.
    missingId: {
      id = R.id.connect_google;
      AppCompatTextView connectGoogle = ViewBindings.findChildViewById(rootView, id);
      if (connectGoogle == null) {
        break missingId;
      }

      id = R.id.connect_microsoft;
      AppCompatTextView connectMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (connectMicrosoft == null) {
        break missingId;
      }

      id = R.id.iv_google;
      AppCompatImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_microsoft;
      AppCompatImageView ivMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrosoft == null) {
        break missingId;
      }

      id = R.id.tv_disconnect_google;
      AppCompatTextView tvDisconnectGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectGoogle == null) {
        break missingId;
      }

      id = R.id.tv_disconnect_microsoft;
      AppCompatTextView tvDisconnectMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectMicrosoft == null) {
        break missingId;
      }

      id = R.id.tv_google;
      AppCompatTextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_google_email;
      AppCompatTextView tvGoogleEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleEmail == null) {
        break missingId;
      }

      id = R.id.tv_microsoft;
      AppCompatTextView tvMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrosoft == null) {
        break missingId;
      }

      id = R.id.tv_microsoft_email;
      AppCompatTextView tvMicrosoftEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrosoftEmail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise it throws
      // ClassCastException after all ten children were found.
      return new SsoConnectingFragmentBinding((FrameLayout) rootView, connectGoogle,
          connectMicrosoft, ivGoogle, ivMicrosoft, tvDisconnectGoogle, tvDisconnectMicrosoft,
          tvGoogle, tvGoogleEmail, tvMicrosoft, tvMicrosoftEmail);
    }
    // id keeps the value set just before the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
