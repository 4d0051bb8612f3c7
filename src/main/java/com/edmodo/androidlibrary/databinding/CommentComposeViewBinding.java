/*
 * Gives typed access to the comment composer in the comment_compose_view layout: the text input,
 * GIF and attach icons, an attachments view, the input and post containers, a loading indicator
 * and the send text. Callers go through an inflate overload, which ends in bind, or pass an
 * existing root to bind directly. bind resolves nine required children in a fixed order and only
 * then builds the binding, so no instance has a null field. The first absent child stops the
 * search and is reported by resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AttachmentsView;
import com.edmodo.app.widget.tint.TintableImageView;

public final class CommentComposeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachmentsView attachmentView;

  @NonNull
  public final AppCompatEditText etTextComposer;

  /**
   * ivAddGif and ivAttach share the TintableImageView type, so they are told apart only by their
   * IDs.
   */
  @NonNull
  public final TintableImageView ivAddGif;

  @NonNull
  public final TintableImageView ivAttach;

  @NonNull
  public final RelativeLayout layoutInput;

  @NonNull
  public final LinearLayout layoutInputArea;

  @NonNull
  public final FrameLayout layoutPost;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvSend;

  private CommentComposeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachmentsView attachmentView, @NonNull AppCompatEditText etTextComposer,
      @NonNull TintableImageView ivAddGif, @NonNull TintableImageView ivAttach,
      @NonNull RelativeLayout layoutInput, @NonNull LinearLayout layoutInputArea,
      @NonNull FrameLayout layoutPost, @NonNull ProgressBar pbLoading,
      @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.attachmentView = attachmentView;
    this.etTextComposer = etTextComposer;
    this.ivAddGif = ivAddGif;
    this.ivAttach = ivAttach;
    this.layoutInput = layoutInput;
    this.layoutInputArea = layoutInputArea;
    this.layoutPost = layoutPost;
    this.pbLoading = pbLoading;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root; the addView below does
    // the attaching when requested.
    View root = inflater.inflate(R.layout.comment_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentComposeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.attachmentView;
      // Each lookup result is cast by assignment to the declared type. A view with this ID but of
      // a different class throws ClassCastException rather than breaking out.
      AttachmentsView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.etTextComposer;
      AppCompatEditText etTextComposer = ViewBindings.findChildViewById(rootView, id);
      if (etTextComposer == null) {
        break missingId;
      }

      id = R.id.ivAddGif;
      TintableImageView ivAddGif = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGif == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      TintableImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      RelativeLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutInputArea;
      LinearLayout layoutInputArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputArea == null) {
        break missingId;
      }

      id = R.id.layoutPost;
      FrameLayout layoutPost = ViewBindings.findChildViewById(rootView, id);
      if (layoutPost == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new CommentComposeViewBinding((ConstraintLayout) rootView, attachmentView,
          etTextComposer, ivAddGif, ivAttach, layoutInput, layoutInputArea, layoutPost, pbLoading,
          tvSend);
    }
    // The break leaves id at the failing lookup. If only tvSend were missing, eight lookups
    // succeed and the message ends with id/tvSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
