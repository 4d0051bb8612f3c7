/*
 * Binds fragment_send_reminder, whose root is an androidx NestedScrollView holding one EditText
 * and four TextViews. Both inflate overloads reach bind, which checks every child by id in order.
 * It either returns a complete holder or throws naming the first missing id. The root is typed
 * NestedScrollView, not the framework ScrollView, so getRoot and the cast in bind both use that
 * class.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentSendReminderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etReminderText;

  @NonNull
  public final TextView tvAssignment;

  @NonNull
  public final TextView tvAssignmentDue;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvNotify;

  private FragmentSendReminderBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etReminderText, @NonNull TextView tvAssignment,
      @NonNull TextView tvAssignmentDue, @NonNull TextView tvAssignmentTitle,
      @NonNull TextView tvNotify) {
    this.rootView = rootView;
    this.etReminderText = etReminderText;
    this.tvAssignment = tvAssignment;
    this.tvAssignmentDue = tvAssignmentDue;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching would make the inflater return the parent rather
    // than this layout's root.
    View root = inflater.inflate(R.layout.fragment_send_reminder, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The EditText is checked first; any null result from here on exits the block with id naming
      // that view.
      id = R.id.etReminderText;
      EditText etReminderText = ViewBindings.findChildViewById(rootView, id);
      if (etReminderText == null) {
        break missingId;
      }

      id = R.id.tvAssignment;
      TextView tvAssignment = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignment == null) {
        break missingId;
      }

      id = R.id.tvAssignmentDue;
      TextView tvAssignmentDue = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentDue == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTitle;
      TextView tvAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView, including a plain ScrollView, makes this cast throw
      // ClassCastException.
      return new FragmentSendReminderBinding((NestedScrollView) rootView, etReminderText,
          tvAssignment, tvAssignmentDue, tvAssignmentTitle, tvNotify);
    }
    // Turns the first missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
