/*
 * Binds the quiz_submission_item layout, a LinearLayout root with a profile image and two text
 * views. The root is exposed twice: as the private rootView_ behind getRoot() and as the public
 * rootView field, both pointing at the same LinearLayout. inflate always finishes in bind, which
 * throws a NullPointerException naming the first child id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizSubmissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView imageviewProfilePic;

  /**
   * Same object as getRoot(); it is not a separate child view, so changes made through it affect
   * the whole item.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewStatus;

  private QuizSubmissionItemBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView imageviewProfilePic, @NonNull LinearLayout rootView,
      @NonNull TextView textviewName, @NonNull TextView textviewStatus) {
    this.rootView_ = rootView_;
    this.imageviewProfilePic = imageviewProfilePic;
    this.rootView = rootView;
    this.textviewName = textviewName;
    this.textviewStatus = textviewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static QuizSubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizSubmissionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageviewProfilePic;
      ImageView imageviewProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfilePic == null) {
        break missingId;
      }

      // This local rootView_ becomes the public rootView field, while the parameter rootView
      // becomes the private rootView_. The constructor call below swaps them back by position, and
      // both end up as the same object.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textviewName;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textviewStatus;
      TextView textviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewStatus == null) {
        break missingId;
      }

      // Argument order matters: the first goes to the private root behind getRoot(), and the third
      // to the public rootView field.
      return new QuizSubmissionItemBinding((LinearLayout) rootView, imageviewProfilePic, rootView_,
          textviewName, textviewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
