/*
 * Binds the search_resource_item layout, a ConstraintLayout with two Barriers, three ImageViews
 * and eight TextViews, to public final fields. The inflate overloads create the tree and always
 * pass its root to bind. bind resolves each child in declaration order and throws a
 * NullPointerException naming the first ID that is absent. A binding therefore exists only when
 * all thirteen children were found, and its fields never change afterwards.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchResourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references. It is looked up
   * like any other child, so removing it from the layout makes bind throw even though it draws
   * nothing.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final Barrier barrierThumb;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvContentGrade;

  @NonNull
  public final TextView tvContentSubject;

  @NonNull
  public final TextView tvContentType;

  @NonNull
  public final TextView tvLabelGrade;

  @NonNull
  public final TextView tvLabelSubject;

  @NonNull
  public final TextView tvLabelType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Every argument comes from bind after a successful lookup, which is why the constructor is
   * private and never receives null.
   */
  private SearchResourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull Barrier barrierThumb, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivSave, @NonNull ImageView ivThumb, @NonNull TextView tvContentGrade,
      @NonNull TextView tvContentSubject, @NonNull TextView tvContentType,
      @NonNull TextView tvLabelGrade, @NonNull TextView tvLabelSubject,
      @NonNull TextView tvLabelType, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.barrierThumb = barrierThumb;
    this.ivAvatar = ivAvatar;
    this.ivSave = ivSave;
    this.ivThumb = ivThumb;
    this.tvContentGrade = tvContentGrade;
    this.tvContentSubject = tvContentSubject;
    this.tvContentType = tvContentType;
    this.tvLabelGrade = tvLabelGrade;
    this.tvLabelSubject = tvLabelSubject;
    this.tvLabelType = tvLabelType;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root instead of the parent, and bind depends on
    // receiving that root.
    View root = inflater.inflate(R.layout.search_resource_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResourceItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets all thirteen lookups share a single error path. Each null result
    // breaks out with id set to the ID that failed.
    missingId: {
      // The Barriers are as mandatory as the visible views. If barrierHeader is missing, none of
      // the later lookups run.
      id = R.id.barrierHeader;
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.barrierThumb;
      Barrier barrierThumb = ViewBindings.findChildViewById(rootView, id);
      if (barrierThumb == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvContentGrade;
      TextView tvContentGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvContentGrade == null) {
        break missingId;
      }

      id = R.id.tvContentSubject;
      TextView tvContentSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSubject == null) {
        break missingId;
      }

      id = R.id.tvContentType;
      TextView tvContentType = ViewBindings.findChildViewById(rootView, id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tvLabelGrade;
      TextView tvLabelGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelGrade == null) {
        break missingId;
      }

      id = R.id.tvLabelSubject;
      TextView tvLabelSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSubject == null) {
        break missingId;
      }

      id = R.id.tvLabelType;
      TextView tvLabelType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A different root type throws ClassCastException
      // even when all children were found.
      return new SearchResourceItemBinding((ConstraintLayout) rootView, barrierHeader, barrierThumb,
          ivAvatar, ivSave, ivThumb, tvContentGrade, tvContentSubject, tvContentType, tvLabelGrade,
          tvLabelSubject, tvLabelType, tvTitle, tvUserName);
    }
    // id always comes from R.id here, so getResourceName has a known ID to turn into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
