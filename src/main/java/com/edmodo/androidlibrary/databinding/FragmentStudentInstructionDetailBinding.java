/*
 * Binds the fragment_student_instruction_detail layout, whose root is a NestedScrollView, to three
 * required text views. An inflate overload inflates the layout and hands its root to bind, or bind
 * is called directly on an existing tree. bind finds each child id in turn and either returns a
 * fully populated instance or throws a NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CrashFixedTextView;

public final class FragmentStudentInstructionDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textviewAttachmentsTitle;

  @NonNull
  public final CrashFixedTextView textviewInstructions;

  @NonNull
  public final TextView textviewInstructionsTitle;

  /**
   * Only bind calls this, after all three views were found non-null.
   */
  private FragmentStudentInstructionDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textviewAttachmentsTitle,
      @NonNull CrashFixedTextView textviewInstructions,
      @NonNull TextView textviewInstructionsTitle) {
    this.rootView = rootView;
    this.textviewAttachmentsTitle = textviewAttachmentsTitle;
    this.textviewInstructions = textviewInstructions;
    this.textviewInstructionsTitle = textviewInstructionsTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentInstructionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentInstructionDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching happens
    // below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_student_instruction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentInstructionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the failed id; because of the return
    // inside, the throw below is reached only on failure.
    missingId: {
      id = R.id.textviewAttachmentsTitle;
      TextView textviewAttachmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewAttachmentsTitle == null) {
        break missingId;
      }

      id = R.id.textviewInstructions;
      // The lookup's generic result is cast to the declared type at this assignment, so a view of
      // another class under this id fails with ClassCastException rather than the missing-view
      // error.
      CrashFixedTextView textviewInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textviewInstructions == null) {
        break missingId;
      }

      id = R.id.textviewInstructionsTitle;
      TextView textviewInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewInstructionsTitle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView is rejected by this cast, which runs only after all
      // three lookups pass.
      return new FragmentStudentInstructionDetailBinding((NestedScrollView) rootView,
          textviewAttachmentsTitle, textviewInstructions, textviewInstructionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
