/*
 * Binds the views of the fragment_attach_from_my_drive layout to typed final fields. The layout is
 * a ScrollView with a title bar, search bar, list, progress bar, no-data and network-error views,
 * and two included layouts. bind looks up each view by id in order and throws on the first absent
 * one. The two included layouts are found as plain views and immediately bound through their own
 * binding classes, and those binding objects are stored instead of the views. A finished binding
 * thus exposes both direct views and nested bindings, all non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmSearchBar;

public final class FragmentAttachFromMyDriveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final EdmSearchBar contentSearchView;

  /**
   * Holds the binding object built for an included layout, not the layout's root view itself.
   */
  @NonNull
  public final GoogleLoginMessageViewBinding googleDriveLoginView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final Office365LoginMessageViewBinding oneDriveLoginView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so only bind creates instances, after all lookups and nested binds succeed.
   */
  private FragmentAttachFromMyDriveBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonRetry, @NonNull EdmSearchBar contentSearchView,
      @NonNull GoogleLoginMessageViewBinding googleDriveLoginView, @NonNull ImageView ivBack,
      @NonNull LinearLayout networkError, @NonNull Office365LoginMessageViewBinding oneDriveLoginView,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textviewNetworkErrorMsg, @NonNull TextView textviewNoData,
      @NonNull ConstraintLayout titleLayout, @NonNull AppCompatTextView tvDone,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.contentSearchView = contentSearchView;
    this.googleDriveLoginView = googleDriveLoginView;
    this.ivBack = ivBack;
    this.networkError = networkError;
    this.oneDriveLoginView = oneDriveLoginView;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
    this.textviewNoData = textviewNoData;
    this.titleLayout = titleLayout;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFromMyDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFromMyDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching, so the root returned is the
    // ScrollView that bind expects.
    View root = inflater.inflate(R.layout.fragment_attach_from_my_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFromMyDriveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Lookups and nested binds run in field order and stop at the first null. Later views are not
    // checked once one is missing.
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      EdmSearchBar contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.googleDriveLoginView;
      // Found as a plain View, since only the nested binding below needs its contents.
      View googleDriveLoginView = ViewBindings.findChildViewById(rootView, id);
      if (googleDriveLoginView == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught in this block. They propagate to the caller
      // before the remaining lookups here run.
      GoogleLoginMessageViewBinding binding_googleDriveLoginView = GoogleLoginMessageViewBinding.bind(googleDriveLoginView);

      // The resource id is spelled iv_back while the field is ivBack, so a failure message names
      // iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.networkError;
      LinearLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.oneDriveLoginView;
      View oneDriveLoginView = ViewBindings.findChildViewById(rootView, id);
      if (oneDriveLoginView == null) {
        break missingId;
      }
      // Same pattern as the other included layout: the plain view is handed to its own binding
      // class, and that binding object is what the constructor receives.
      Office365LoginMessageViewBinding binding_oneDriveLoginView = Office365LoginMessageViewBinding.bind(oneDriveLoginView);

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textviewNetworkErrorMsg;
      TextView textviewNetworkErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      // title_layout, tv_done and tv_title use underscore ids, unlike most ids here; only the
      // field names are camel case.
      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_done;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView; the two nested bindings are passed in place of the views
      // they were built from.
      return new FragmentAttachFromMyDriveBinding((ScrollView) rootView, buttonRetry,
          contentSearchView, binding_googleDriveLoginView, ivBack, networkError,
          binding_oneDriveLoginView, progressbar, recyclerView, textviewNetworkErrorMsg,
          textviewNoData, titleLayout, tvDone, tvTitle);
    }
    // Reached only through a break; an exception from a nested bind leaves the method before this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
