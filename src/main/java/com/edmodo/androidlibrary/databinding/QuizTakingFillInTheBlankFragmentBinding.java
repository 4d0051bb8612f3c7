/*
 * Binds the quiz_taking_fill_in_the_blank_fragment layout, whose NestedScrollView root holds a
 * LinearLayout container, a FlexboxLayout and a ViewStub. bind, reached from both inflate
 * overloads, looks these up in that order and either returns them as final fields or throws a
 * NullPointerException with the resource name of the first missing id. The stub is bound before it
 * is inflated, so it counts among the required views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;

public final class QuizTakingFillInTheBlankFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout allComparisonsContainer;

  /**
   * Looked up by R.id.flowlayoutQustion, spelled as in the layout ids.
   */
  @NonNull
  public final FlexboxLayout flowlayoutQustion;

  /**
   * After ViewStub.inflate() the stub removes itself from the hierarchy and the inflated layout
   * takes its place, so this field then refers to a detached view; keep the view that inflate()
   * returns instead. A second inflate() on the same stub throws IllegalStateException.
   */
  @NonNull
  public final ViewStub stubTeacherComment;

  private QuizTakingFillInTheBlankFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout allComparisonsContainer, @NonNull FlexboxLayout flowlayoutQustion,
      @NonNull ViewStub stubTeacherComment) {
    this.rootView = rootView;
    this.allComparisonsContainer = allComparisonsContainer;
    this.flowlayoutQustion = flowlayoutQustion;
    this.stubTeacherComment = stubTeacherComment;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingFillInTheBlankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingFillInTheBlankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_fill_in_the_blank_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingFillInTheBlankFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.allComparisonsContainer;
      LinearLayout allComparisonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allComparisonsContainer == null) {
        break missingId;
      }

      id = R.id.flowlayoutQustion;
      FlexboxLayout flowlayoutQustion = ViewBindings.findChildViewById(rootView, id);
      if (flowlayoutQustion == null) {
        break missingId;
      }

      id = R.id.stubTeacherComment;
      ViewStub stubTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (stubTeacherComment == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; other roots fail this cast with ClassCastException.
      return new QuizTakingFillInTheBlankFragmentBinding((NestedScrollView) rootView,
          allComparisonsContainer, flowlayoutQustion, stubTeacherComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
