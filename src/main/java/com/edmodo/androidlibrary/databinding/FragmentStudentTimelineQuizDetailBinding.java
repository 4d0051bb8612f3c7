/*
 * Binds the fragment_student_timeline_quiz_detail layout: a FrameLayout root with a
 * SwipeRefreshLayout normalView and a TextView textViewQuizCta. The inflate overloads produce the
 * root and pass it to bind. bind confirms both ids in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentStudentTimelineQuizDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView textViewQuizCta;

  /**
   * Private; only bind constructs instances, so both fields are always non-null.
   */
  private FragmentStudentTimelineQuizDetailBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull TextView textViewQuizCta) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.textViewQuizCta = textViewQuizCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentTimelineQuizDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentTimelineQuizDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind receives the layout root; when attachToParent is true the parent
    // must be non-null, since addView below is called on it.
    View root = inflater.inflate(R.layout.fragment_student_timeline_quiz_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentTimelineQuizDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If normalView is present but textViewQuizCta is not, the break leaves id equal to
    // R.id.textViewQuizCta, and the message below names that view.
    missingId: {
      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.textViewQuizCta;
      TextView textViewQuizCta = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizCta == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails this cast with ClassCastException, and
      // only after both lookups have passed.
      return new FragmentStudentTimelineQuizDetailBinding((FrameLayout) rootView, normalView,
          textViewQuizCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
