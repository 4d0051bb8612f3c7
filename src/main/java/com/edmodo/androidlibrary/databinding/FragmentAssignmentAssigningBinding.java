/*
 * Binds the fragment_assignment_assigning layout, rooted at a ScrollView, to typed fields for its
 * close button, containers, switch, attachment list and text views. Two children,
 * lockAfterDueDivider and scheduleDivider, are included layouts. bind finds each of these as a
 * plain View and wraps it with GrayHorizontalDividerViewBinding.bind, so those two fields hold
 * nested binding objects rather than views. inflate creates the tree, optionally adds it to a
 * parent and always ends in bind. bind either returns a complete instance or throws, naming the
 * first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentAssignmentAssigningBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final LinearLayout lockAfterDueContainer;

  /**
   * Holds a binding object, not a view; the divider's own child views are reached through it, and
   * the same holds for scheduleDivider.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding lockAfterDueDivider;

  @NonNull
  public final LinearLayout recipientsView;

  @NonNull
  public final RecyclerView recyclerViewAttachments;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding scheduleDivider;

  @NonNull
  public final SwitchCompat switchLockAfterDue;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewNumberOfRecipients;

  @NonNull
  public final TextView textViewSchedule;

  /**
   * Private; bind is the only caller and reaches it only after every lookup has succeeded, so no
   * argument is null.
   */
  private FragmentAssignmentAssigningBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton buttonClose, @NonNull LinearLayout dueDateContainer,
      @NonNull LinearLayout lockAfterDueContainer,
      @NonNull GrayHorizontalDividerViewBinding lockAfterDueDivider,
      @NonNull LinearLayout recipientsView, @NonNull RecyclerView recyclerViewAttachments,
      @NonNull LinearLayout scheduleContainer, @NonNull GrayHorizontalDividerViewBinding scheduleDivider,
      @NonNull SwitchCompat switchLockAfterDue, @NonNull TextView textTitle,
      @NonNull TextView textViewDueDate, @NonNull TextView textViewNumberOfRecipients,
      @NonNull TextView textViewSchedule) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.dueDateContainer = dueDateContainer;
    this.lockAfterDueContainer = lockAfterDueContainer;
    this.lockAfterDueDivider = lockAfterDueDivider;
    this.recipientsView = recipientsView;
    this.recyclerViewAttachments = recyclerViewAttachments;
    this.scheduleContainer = scheduleContainer;
    this.scheduleDivider = scheduleDivider;
    this.switchLockAfterDue = switchLockAfterDue;
    this.textTitle = textTitle;
    this.textViewDueDate = textViewDueDate;
    this.textViewNumberOfRecipients = textViewNumberOfRecipients;
    this.textViewSchedule = textViewSchedule;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentAssigningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentAssigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the parent, if any, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_assignment_assigning, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentAssigningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.lockAfterDueContainer;
      LinearLayout lockAfterDueContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockAfterDueContainer == null) {
        break missingId;
      }

      id = R.id.lockAfterDueDivider;
      // The id sits on the root of an included layout, so it is fetched as a plain View and turned
      // into a binding on the next step.
      View lockAfterDueDivider = ViewBindings.findChildViewById(rootView, id);
      if (lockAfterDueDivider == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, the later children are
      // never checked and this method's own missing-id message is not reached.
      GrayHorizontalDividerViewBinding binding_lockAfterDueDivider = GrayHorizontalDividerViewBinding.bind(lockAfterDueDivider);

      id = R.id.recipientsView;
      LinearLayout recipientsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientsView == null) {
        break missingId;
      }

      id = R.id.recyclerViewAttachments;
      RecyclerView recyclerViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAttachments == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.scheduleDivider;
      View scheduleDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDivider == null) {
        break missingId;
      }
      // Same pattern as the first divider; the nested bind sees only the subtree found under
      // scheduleDivider.
      GrayHorizontalDividerViewBinding binding_scheduleDivider = GrayHorizontalDividerViewBinding.bind(scheduleDivider);

      id = R.id.switchLockAfterDue;
      SwitchCompat switchLockAfterDue = ViewBindings.findChildViewById(rootView, id);
      if (switchLockAfterDue == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textViewDueDate;
      TextView textViewDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.textViewNumberOfRecipients;
      TextView textViewNumberOfRecipients = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberOfRecipients == null) {
        break missingId;
      }

      id = R.id.textViewSchedule;
      TextView textViewSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textViewSchedule == null) {
        break missingId;
      }

      // The two nested bindings, not the raw divider views, fill the divider slots; the ScrollView
      // cast throws ClassCastException for a root of any other class.
      return new FragmentAssignmentAssigningBinding((ScrollView) rootView, buttonClose,
          dueDateContainer, lockAfterDueContainer, binding_lockAfterDueDivider, recipientsView,
          recyclerViewAttachments, scheduleContainer, binding_scheduleDivider, switchLockAfterDue,
          textTitle, textViewDueDate, textViewNumberOfRecipients, textViewSchedule);
    }
    // id still holds the failed lookup's value. For example, if only the switch were missing, id
    // would be R.id.switchLockAfterDue, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
