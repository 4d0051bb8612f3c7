/*
 * Binds the compose_response_view layout, exposing the comment EditText, the post and attach
 * controls, a GIF option, an attachment container, a loading bar and the edit area as typed
 * fields. bind resolves all seven children in the order the fields are declared and constructs the
 * binding only when every one exists, so callers can use every field without null checks. inflate
 * is a thin front end: it creates the tree from the layout and sends it through the same bind
 * path. The two Tintable fields use widget types from the app's tint package.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.tint.TintableTextView;

public final class ComposeResponseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentAddGif;

  @NonNull
  public final FrameLayout attachmentContainer;

  @NonNull
  public final EditText editTextComment;

  @NonNull
  public final TintableImageView imageViewAttach;

  @NonNull
  public final ConstraintLayout layoutEditView;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TintableTextView textViewPost;

  private ComposeResponseViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentAddGif, @NonNull FrameLayout attachmentContainer,
      @NonNull EditText editTextComment, @NonNull TintableImageView imageViewAttach,
      @NonNull ConstraintLayout layoutEditView, @NonNull ProgressBar progressBarLoading,
      @NonNull TintableTextView textViewPost) {
    this.rootView = rootView;
    this.attachmentAddGif = attachmentAddGif;
    this.attachmentContainer = attachmentContainer;
    this.editTextComment = editTextComment;
    this.imageViewAttach = imageViewAttach;
    this.layoutEditView = layoutEditView;
    this.progressBarLoading = progressBarLoading;
    this.textViewPost = textViewPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeResponseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeResponseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.compose_response_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeResponseViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup result is cast to the type of its local variable. A view found under the id but
    // of another class, say a plain ImageView under imageViewAttach, therefore fails with
    // ClassCastException instead of producing the missing-view message.
    missingId: {
      id = R.id.attachmentAddGif;
      TextView attachmentAddGif = ViewBindings.findChildViewById(rootView, id);
      if (attachmentAddGif == null) {
        break missingId;
      }

      id = R.id.attachmentContainer;
      FrameLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      EditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.imageViewAttach;
      TintableImageView imageViewAttach = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttach == null) {
        break missingId;
      }

      id = R.id.layoutEditView;
      ConstraintLayout layoutEditView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditView == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.textViewPost;
      TintableTextView textViewPost = ViewBindings.findChildViewById(rootView, id);
      if (textViewPost == null) {
        break missingId;
      }

      // Reached only after all seven checks pass, so none of the constructor arguments is null;
      // the root must still be a LinearLayout for the cast to succeed.
      return new ComposeResponseViewBinding((LinearLayout) rootView, attachmentAddGif,
          attachmentContainer, editTextComment, imageViewAttach, layoutEditView, progressBarLoading,
          textViewPost);
    }
    // When several views are missing, only the first in lookup order is reported. For example,
    // with both editTextComment and textViewPost absent, the message names editTextComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
