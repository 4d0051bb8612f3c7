/*
 * Binds the library_folder_detail_activity layout, the library folder screen: a toolbar with back,
 * title and select actions above the content frame. Both inflate paths end in bind, which finds
 * each required child by id and throws, naming the id, when one is missing.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Root is a LinearLayout holding five required children; every field is final and filled once by
 * the private constructor.
 */
public final class LibraryFolderDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  private LibraryFolderDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView ivBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFolderDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a parent and no attaching; the returned root
    // stands alone until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFolderDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; the attachToParent flag only decides whether addView
    // runs below, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.library_folder_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFolderDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // id starts each step as the id about to be looked up, so whichever lookup breaks out leaves
    // its own id for the message.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // If a view with this id exists but is not a Toolbar, the assignment throws
      // ClassCastException rather than breaking out.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new LibraryFolderDetailActivityBinding((LinearLayout) rootView, contentFrame, ivBack,
          toolbar, tvSelect, tvTitle);
    }
    // Example: with contentFrame present but ivBack missing, the second lookup breaks out and the
    // message names ivBack; later children are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
