/*
 * Gives typed access to the views of the fragment_folder_manager layout: a LinearLayout root, the
 * LinearLayout llFileUpload and six AppCompatTextView children. The inflate overloads build the
 * view tree from R.layout.fragment_folder_manager and pass its root to bind, or a caller with an
 * already inflated root calls bind directly. bind looks up each child id beneath the root and
 * constructs the object only after all seven are found, so every public field is non-null from
 * then on. All fields are final and set once by the private constructor; no other state is kept.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentFolderManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFileUpload;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after each argument has already been checked for
   * null.
   */
  private FragmentFolderManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFileUpload, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llFileUpload = llFileUpload;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvMove = tvMove;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: a non-null parent still supplies layout params, but attaching waits for
    // addView below, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_folder_manager, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, so if both ll_file_upload and tv_copy are absent the exception
      // names ll_file_upload, the first one checked.
      id = R.id.ll_file_upload;
      LinearLayout llFileUpload = ViewBindings.findChildViewById(rootView, id);
      if (llFileUpload == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_move;
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects rootView to be this layout's LinearLayout root; a root of any other type
      // throws ClassCastException here.
      return new FragmentFolderManagerBinding((LinearLayout) rootView, llFileUpload, tvCopy,
          tvDelete, tvEdit, tvMove, tvShare, tvTitle);
    }
    // The id still holds the last value assigned before the break, for example tv_edit if only
    // that view was absent, and getResourceName expands it into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
