/*
 * Binds the task creation screen layout to typed references, so callers reach its title and notes
 * editors, attachment buttons, date, time, class and category labels, and save and close controls
 * without searching by id. Callers either inflate the layout through inflate, which always ends in
 * bind, or pass an already inflated root straight to bind. bind looks up every child by id in a
 * fixed order and builds the object only when all of them are present, so every public field is
 * non-null once an instance exists. The object holds no state beyond these view references and the
 * root they came from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoEditText;

/**
 * Instances exist only through bind, since the constructor is private; each field points into the
 * same view tree that getRoot returns.
 */
public final class ActivityTaskCreationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtonLayout;

  @NonNull
  public final ImageButton buttonAddMediaAttachment;

  @NonNull
  public final ImageButton buttonAddNonMediaAttachment;

  @NonNull
  public final EdmodoEditText editTextNotes;

  @NonNull
  public final EditText editTextTaskTitle;

  @NonNull
  public final FrameLayout frameLayoutNote;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final LinearLayout notesContainer;

  @NonNull
  public final RelativeLayout taskCreationContainer;

  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewClass;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewDueTime;

  @NonNull
  public final TextView textViewNoteContent;

  @NonNull
  public final TextView textViewNotes;

  @NonNull
  public final TextView textViewSave;

  @NonNull
  public final View viewDivider;

  /**
   * Only stores the references; all presence and type checks have already happened in bind.
   */
  private ActivityTaskCreationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonLayout, @NonNull ImageButton buttonAddMediaAttachment,
      @NonNull ImageButton buttonAddNonMediaAttachment, @NonNull EdmodoEditText editTextNotes,
      @NonNull EditText editTextTaskTitle, @NonNull FrameLayout frameLayoutNote,
      @NonNull ImageView imageViewClose, @NonNull LinearLayout notesContainer,
      @NonNull RelativeLayout taskCreationContainer, @NonNull TextView textViewCategory,
      @NonNull TextView textViewClass, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewDueTime, @NonNull TextView textViewNoteContent,
      @NonNull TextView textViewNotes, @NonNull TextView textViewSave, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.buttonAddMediaAttachment = buttonAddMediaAttachment;
    this.buttonAddNonMediaAttachment = buttonAddNonMediaAttachment;
    this.editTextNotes = editTextNotes;
    this.editTextTaskTitle = editTextTaskTitle;
    this.frameLayoutNote = frameLayoutNote;
    this.imageViewClose = imageViewClose;
    this.notesContainer = notesContainer;
    this.taskCreationContainer = taskCreationContainer;
    this.textViewCategory = textViewCategory;
    this.textViewClass = textViewClass;
    this.textViewDueDate = textViewDueDate;
    this.textViewDueTime = textViewDueTime;
    this.textViewNoteContent = textViewNoteContent;
    this.textViewNotes = textViewNotes;
    this.textViewSave = textViewSave;
    this.viewDivider = viewDivider;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityTaskCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityTaskCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params,
    // while the attach step stays under this method's control just below.
    View root = inflater.inflate(R.layout.activity_task_creation, parent, false);
    if (attachToParent) {
      // bind only searches under the root, so attaching it before binding does not change which
      // views are found.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all seventeen child views under rootView in declaration order; rootView itself must
   * be a RelativeLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityTaskCreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it still names the view that was
      // not found. For example, if both textViewDueDate and textViewSave are missing, only
      // textViewDueDate is reported, because the lookups stop at the first null.
      id = R.id.bottomButtonLayout;
      RelativeLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.buttonAddMediaAttachment;
      ImageButton buttonAddMediaAttachment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMediaAttachment == null) {
        break missingId;
      }

      id = R.id.buttonAddNonMediaAttachment;
      ImageButton buttonAddNonMediaAttachment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNonMediaAttachment == null) {
        break missingId;
      }

      id = R.id.editTextNotes;
      // The notes editor is read as the custom editor subtype; a view with this id of another
      // class fails the assignment with ClassCastException rather than the missing-view error.
      EdmodoEditText editTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (editTextNotes == null) {
        break missingId;
      }

      id = R.id.editTextTaskTitle;
      EditText editTextTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTaskTitle == null) {
        break missingId;
      }

      id = R.id.frameLayoutNote;
      FrameLayout frameLayoutNote = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutNote == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.notesContainer;
      LinearLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.taskCreationContainer;
      RelativeLayout taskCreationContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskCreationContainer == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewClass;
      TextView textViewClass = ViewBindings.findChildViewById(rootView, id);
      if (textViewClass == null) {
        break missingId;
      }

      id = R.id.textViewDueDate;
      TextView textViewDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.textViewDueTime;
      TextView textViewDueTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueTime == null) {
        break missingId;
      }

      id = R.id.textViewNoteContent;
      TextView textViewNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoteContent == null) {
        break missingId;
      }

      id = R.id.textViewNotes;
      TextView textViewNotes = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotes == null) {
        break missingId;
      }

      id = R.id.textViewSave;
      TextView textViewSave = ViewBindings.findChildViewById(rootView, id);
      if (textViewSave == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Typed only as View, so any view class with this id is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root cast is the last check.
      return new ActivityTaskCreationBinding((RelativeLayout) rootView, bottomButtonLayout,
          buttonAddMediaAttachment, buttonAddNonMediaAttachment, editTextNotes, editTextTaskTitle,
          frameLayoutNote, imageViewClose, notesContainer, taskCreationContainer, textViewCategory,
          textViewClass, textViewDueDate, textViewDueTime, textViewNoteContent, textViewNotes,
          textViewSave, viewDivider);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
