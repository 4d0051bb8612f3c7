/*
 * Gives typed access to the quiz teacher-comment panel: a ConstraintLayout root with an avatar
 * sub-binding, title, content and teacher-name TextViews and a divider line. bind resolves each
 * child beneath the root; the avatar is found as a plain View and wrapped by
 * TvImageViewBinding.bind before the remaining lookups run. The root appears twice, as rootView
 * and as teacherCommentRootView, because bind assigns both from the same argument.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizTeacherCommentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding object rather than a View, built from the child found under
   * R.id.ivTeacherCommentAvatar.
   */
  @NonNull
  public final TvImageViewBinding ivTeacherCommentAvatar;

  /**
   * Always the same object as the private rootView, since bind casts the one argument for both.
   */
  @NonNull
  public final ConstraintLayout teacherCommentRootView;

  @NonNull
  public final TextView tvTeacherCommentContent;

  @NonNull
  public final TextView tvTeacherCommentTitle;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final View viewLine;

  private QuizTeacherCommentPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvImageViewBinding ivTeacherCommentAvatar,
      @NonNull ConstraintLayout teacherCommentRootView,
      @NonNull TextView tvTeacherCommentContent, @NonNull TextView tvTeacherCommentTitle,
      @NonNull TextView tvTeacherName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivTeacherCommentAvatar = ivTeacherCommentAvatar;
    this.teacherCommentRootView = teacherCommentRootView;
    this.tvTeacherCommentContent = tvTeacherCommentContent;
    this.tvTeacherCommentTitle = tvTeacherCommentTitle;
    this.tvTeacherName = tvTeacherName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTeacherCommentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTeacherCommentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_teacher_comment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTeacherCommentPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivTeacherCommentAvatar;
      View ivTeacherCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherCommentAvatar == null) {
        break missingId;
      }
      // Any exception thrown by TvImageViewBinding.bind propagates past the labeled block, since
      // nothing here catches it.
      TvImageViewBinding binding_ivTeacherCommentAvatar = TvImageViewBinding.bind(ivTeacherCommentAvatar);

      // Taken from the root itself rather than looked up, so id is left unchanged and there is no
      // missing-id case for it; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout teacherCommentRootView = (ConstraintLayout) rootView;

      id = R.id.tvTeacherCommentContent;
      TextView tvTeacherCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherCommentContent == null) {
        break missingId;
      }

      id = R.id.tvTeacherCommentTitle;
      TextView tvTeacherCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // viewLine is kept as a plain View, so any widget type with that id satisfies the lookup.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new QuizTeacherCommentPanelBinding((ConstraintLayout) rootView,
          binding_ivTeacherCommentAvatar, teacherCommentRootView, tvTeacherCommentContent,
          tvTeacherCommentTitle, tvTeacherName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
