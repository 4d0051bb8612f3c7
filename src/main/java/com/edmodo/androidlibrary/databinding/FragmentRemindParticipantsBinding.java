/*
 * Binds the fragment_remind_participants layout, a ScrollView holding two LinearLayout containers,
 * two CheckBoxes and one TextView. inflate builds the view tree and defers to bind, which resolves
 * each child by id in declaration order and passes the results to the private constructor. The
 * returned object only holds final references and has no behaviour of its own. A layout lacking
 * any of the five children makes bind throw a NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentRemindParticipantsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llNoRemindContainer;

  @NonNull
  public final LinearLayout llRemindContainer;

  /**
   * A CheckBox despite the tv prefix, as is tvReminderBeforeCheck.
   */
  @NonNull
  public final CheckBox tvNoReminderCheck;

  @NonNull
  public final TextView tvReminderBefore;

  @NonNull
  public final CheckBox tvReminderBeforeCheck;

  private FragmentRemindParticipantsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llNoRemindContainer, @NonNull LinearLayout llRemindContainer,
      @NonNull CheckBox tvNoReminderCheck, @NonNull TextView tvReminderBefore,
      @NonNull CheckBox tvReminderBeforeCheck) {
    this.rootView = rootView;
    this.llNoRemindContainer = llNoRemindContainer;
    this.llRemindContainer = llRemindContainer;
    this.tvNoReminderCheck = tvNoReminderCheck;
    this.tvReminderBefore = tvReminderBefore;
    this.tvReminderBeforeCheck = tvReminderBeforeCheck;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_remind_participants, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindParticipantsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The search covers rootView's descendants; a null result for any id skips the constructor
      // call and jumps to the exception below.
      id = R.id.llNoRemindContainer;
      LinearLayout llNoRemindContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNoRemindContainer == null) {
        break missingId;
      }

      id = R.id.llRemindContainer;
      LinearLayout llRemindContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRemindContainer == null) {
        break missingId;
      }

      id = R.id.tvNoReminderCheck;
      CheckBox tvNoReminderCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReminderCheck == null) {
        break missingId;
      }

      id = R.id.tvReminderBefore;
      TextView tvReminderBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderBefore == null) {
        break missingId;
      }

      id = R.id.tvReminderBeforeCheck;
      CheckBox tvReminderBeforeCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderBeforeCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ScrollView.
      return new FragmentRemindParticipantsBinding((ScrollView) rootView, llNoRemindContainer,
          llRemindContainer, tvNoReminderCheck, tvReminderBefore, tvReminderBeforeCheck);
    }
    // id still holds the failing lookup's id, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
