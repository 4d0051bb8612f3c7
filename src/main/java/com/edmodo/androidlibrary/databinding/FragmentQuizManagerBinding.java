/*
 * Binds the quiz manager layout: a LinearLayout root with a LinearLayout field llFileUpload and
 * eight AppCompatTextView fields. inflate builds the tree and hands it to bind. bind looks up nine
 * snake_case ids such as ll_file_upload and tv_assign, exposing each under its camel-case field
 * name. It returns a complete binding only if every id resolves; otherwise it throws a
 * NullPointerException naming the first missing one.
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

public final class FragmentQuizManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id ll_file_upload; each field below likewise maps to the snake_case id that
   * bind uses for it.
   */
  @NonNull
  public final LinearLayout llFileUpload;

  @NonNull
  public final AppCompatTextView tvAssign;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDirectMessage;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvPublicCopy;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind after all nine lookups succeeded.
   */
  private FragmentQuizManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFileUpload, @NonNull AppCompatTextView tvAssign,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvDirectMessage, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvPublicCopy,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llFileUpload = llFileUpload;
    this.tvAssign = tvAssign;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvDirectMessage = tvDirectMessage;
    this.tvEdit = tvEdit;
    this.tvMove = tvMove;
    this.tvPublicCopy = tvPublicCopy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params for that parent; parent must
    // be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_quiz_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups go in declaration order and stop at the first missing view; id always holds the id
      // under test when a break happens.
      id = R.id.ll_file_upload;
      LinearLayout llFileUpload = ViewBindings.findChildViewById(rootView, id);
      if (llFileUpload == null) {
        break missingId;
      }

      id = R.id.tv_assign;
      AppCompatTextView tvAssign = ViewBindings.findChildViewById(rootView, id);
      if (tvAssign == null) {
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

      // e.g. if the four earlier lookups succeed and tv_direct_message is absent, the break leaves
      // id here and the message names tv_direct_message, with tv_edit and the rest never searched.
      id = R.id.tv_direct_message;
      AppCompatTextView tvDirectMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectMessage == null) {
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

      id = R.id.tv_public_copy;
      AppCompatTextView tvPublicCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicCopy == null) {
        break missingId;
      }

      // Last of the nine checks; passing it means every field of the binding is non-null.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new FragmentQuizManagerBinding((LinearLayout) rootView, llFileUpload, tvAssign, tvCopy,
          tvDelete, tvDirectMessage, tvEdit, tvMove, tvPublicCopy, tvTitle);
    }
    // Turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
