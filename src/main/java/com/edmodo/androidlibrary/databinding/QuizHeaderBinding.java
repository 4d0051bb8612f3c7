/*
 * Binds the quiz header layout, with a ConstraintLayout root, to two image views, a FrameLayout
 * with ID ivQuizTypeIcon, and two text views. inflate creates R.layout.quiz_header, and bind
 * resolves the five children by ID. bind then returns an instance that never changes, or throws
 * with the resource name of the first missing child.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class QuizHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final FrameLayout ivQuizTypeIcon;

  @NonNull
  public final TextView textViewQuizName;

  @NonNull
  public final TextView tvQuizTypeName;

  private QuizHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivQuizTypeIcon,
      @NonNull TextView textViewQuizName, @NonNull TextView tvQuizTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivQuizTypeIcon = ivQuizTypeIcon;
    this.textViewQuizName = textViewQuizName;
    this.tvQuizTypeName = tvQuizTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always gets the ConstraintLayout root. The parent, if
    // given, only lends layout parameters.
    View root = inflater.inflate(R.layout.quiz_header, parent, false);
    // A true flag with a null parent throws a NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its ID left in "id" for the error message.
    int id;
    // Order matters for the message. circleCrop is checked first, so it is the one named if it and
    // later children are all absent.
    missingId: {
      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivQuizTypeIcon;
      // The child is typed as FrameLayout, so a child with this ID of any other type throws a
      // ClassCastException on this assignment.
      FrameLayout ivQuizTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizTypeIcon == null) {
        break missingId;
      }

      id = R.id.textViewQuizName;
      TextView textViewQuizName = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizName == null) {
        break missingId;
      }

      id = R.id.tvQuizTypeName;
      TextView tvQuizTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTypeName == null) {
        break missingId;
      }

      return new QuizHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivQuizTypeIcon, textViewQuizName, tvQuizTypeName);
    }
    // With circleCrop and imageViewThumbnail present but ivQuizTypeIcon absent, id holds
    // R.id.ivQuizTypeIcon here, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
