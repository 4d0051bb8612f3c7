/*
 * Inflates send_message_view and holds its LinearLayout root with seven children: an
 * EdmojiEditText for the comment, two TintableImageViews, a loading ProgressBar, a RecyclerView
 * with id recyclerviewEdmojiMenu, an attachment-count TextView and a TintableTextView for posting.
 * inflate creates the tree and passes the root to bind. bind resolves the children by id in field
 * order and either returns a binding holding all seven or throws naming the first one absent. The
 * binding only stores references; it sets no text, listener or adapter, so all of that is left to
 * the caller.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.EdmojiEditText;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.tint.TintableTextView;

public final class SendMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmojiEditText editTextComment;

  @NonNull
  public final TintableImageView imageViewAttach;

  @NonNull
  public final TintableImageView imageviewPost;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView recyclerviewEdmojiMenu;

  @NonNull
  public final TextView textViewAttachmentCount;

  @NonNull
  public final TintableTextView textViewPost;

  private SendMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull EdmojiEditText editTextComment, @NonNull TintableImageView imageViewAttach,
      @NonNull TintableImageView imageviewPost, @NonNull ProgressBar progressBarLoading,
      @NonNull RecyclerView recyclerviewEdmojiMenu, @NonNull TextView textViewAttachmentCount,
      @NonNull TintableTextView textViewPost) {
    this.rootView = rootView;
    this.editTextComment = editTextComment;
    this.imageViewAttach = imageViewAttach;
    this.imageviewPost = imageviewPost;
    this.progressBarLoading = progressBarLoading;
    this.recyclerviewEdmojiMenu = recyclerviewEdmojiMenu;
    this.textViewAttachmentCount = textViewAttachmentCount;
    this.textViewPost = textViewPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false gives the root correct LayoutParams without
    // attaching it yet; the manual addView that follows needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.send_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the break carries out exactly the id that failed and
    // the throw after the block can report it.
    missingId: {
      id = R.id.editTextComment;
      // The generic lookup result is cast to EdmojiEditText when it is assigned, so a view of
      // another class under this id throws ClassCastException here rather than breaking to the
      // missing-view path.
      EdmojiEditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.imageViewAttach;
      TintableImageView imageViewAttach = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttach == null) {
        break missingId;
      }

      id = R.id.imageviewPost;
      TintableImageView imageviewPost = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPost == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.recyclerviewEdmojiMenu;
      RecyclerView recyclerviewEdmojiMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEdmojiMenu == null) {
        break missingId;
      }

      id = R.id.textViewAttachmentCount;
      TextView textViewAttachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachmentCount == null) {
        break missingId;
      }

      id = R.id.textViewPost;
      TintableTextView textViewPost = ViewBindings.findChildViewById(rootView, id);
      if (textViewPost == null) {
        break missingId;
      }

      return new SendMessageViewBinding((LinearLayout) rootView, editTextComment, imageViewAttach,
          imageviewPost, progressBarLoading, recyclerviewEdmojiMenu, textViewAttachmentCount,
          textViewPost);
    }
    // Example: if every child except textViewPost is found, id is still R.id.textViewPost when the
    // block exits, and the exception text ends with that id's resource name, of the form
    // package:id/textViewPost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
