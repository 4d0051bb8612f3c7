/*
 * Holds typed references to the quiz composer form, a ScrollView containing two AppCompatEditText
 * inputs, six SwitchCompat controls, eight LinearLayout containers, several text views and a close
 * button. inflate creates R.layout.quiz_composer_fragment and hands its root to bind. bind finds
 * all twenty-five children by ID in a fixed order and either builds one instance or throws, naming
 * the first absent child. One child, dividerUnlimitedTime, is not kept as a plain view: it is
 * passed to GrayHorizontalDividerViewBinding.bind, and its field holds that nested binding. The
 * class keeps no other state, and the views themselves stay owned by the caller's hierarchy.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Instances are made only through bind, so every field below is assigned exactly once and is
 * non-null for the life of the instance.
 */
public final class QuizComposerFragmentBinding implements ViewBinding {
  /**
   * This is the ScrollView passed to bind, returned unchanged by getRoot. A caller that inflated
   * without a parent adds this view to its container.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btmCloseScheduled;

  /**
   * Unlike the other fields, this is not a View. It is the binding built from the child with ID
   * dividerUnlimitedTime, so callers reach that part of the layout through this object's own
   * members.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding dividerUnlimitedTime;

  @NonNull
  public final AppCompatEditText editTextTitle;

  @NonNull
  public final AppCompatEditText etTimeLimit;

  @NonNull
  public final LinearLayout linearLayoutDueDate;

  @NonNull
  public final LinearLayout linearLayoutRandomOrder;

  @NonNull
  public final LinearLayout linearLayoutRecipients;

  @NonNull
  public final LinearLayout linearLayoutSaveToGradebook;

  @NonNull
  public final LinearLayout linearLayoutShowResults;

  @NonNull
  public final LinearLayout linearLayoutShowScore;

  @NonNull
  public final LinearLayout llLockAfterDueDate;

  @NonNull
  public final LinearLayout llUnlimitedTime;

  /**
   * The switches are only referenced here. This class never reads or sets their checked state, so
   * initial values come from the layout and any listener must be attached by the caller.
   */
  @NonNull
  public final SwitchCompat scLockAfterDueDate;

  @NonNull
  public final SwitchCompat scRandomizeQuestions;

  @NonNull
  public final SwitchCompat scSaveToGradebook;

  @NonNull
  public final SwitchCompat scShowResults;

  @NonNull
  public final SwitchCompat scShowScore;

  @NonNull
  public final SwitchCompat scUnlimitedTime;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewNumOfQuestions;

  @NonNull
  public final TextView textViewNumOfRecipients;

  @NonNull
  public final TextView textViewTotalPoints;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final AppCompatTextView tvTimeLimitLabel;

  /**
   * Parameters are in the same order as the lookups in bind. Adding a view means changing the
   * field list, this signature, the assignments and bind together.
   */
  private QuizComposerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btmCloseScheduled,
      @NonNull GrayHorizontalDividerViewBinding dividerUnlimitedTime,
      @NonNull AppCompatEditText editTextTitle, @NonNull AppCompatEditText etTimeLimit,
      @NonNull LinearLayout linearLayoutDueDate, @NonNull LinearLayout linearLayoutRandomOrder,
      @NonNull LinearLayout linearLayoutRecipients,
      @NonNull LinearLayout linearLayoutSaveToGradebook,
      @NonNull LinearLayout linearLayoutShowResults, @NonNull LinearLayout linearLayoutShowScore,
      @NonNull LinearLayout llLockAfterDueDate, @NonNull LinearLayout llUnlimitedTime,
      @NonNull SwitchCompat scLockAfterDueDate, @NonNull SwitchCompat scRandomizeQuestions,
      @NonNull SwitchCompat scSaveToGradebook, @NonNull SwitchCompat scShowResults,
      @NonNull SwitchCompat scShowScore, @NonNull SwitchCompat scUnlimitedTime,
      @NonNull LinearLayout scheduleContainer, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewNumOfQuestions, @NonNull TextView textViewNumOfRecipients,
      @NonNull TextView textViewTotalPoints, @NonNull TextView tvSchedule,
      @NonNull AppCompatTextView tvTimeLimitLabel) {
    this.rootView = rootView;
    this.btmCloseScheduled = btmCloseScheduled;
    this.dividerUnlimitedTime = dividerUnlimitedTime;
    this.editTextTitle = editTextTitle;
    this.etTimeLimit = etTimeLimit;
    this.linearLayoutDueDate = linearLayoutDueDate;
    this.linearLayoutRandomOrder = linearLayoutRandomOrder;
    this.linearLayoutRecipients = linearLayoutRecipients;
    this.linearLayoutSaveToGradebook = linearLayoutSaveToGradebook;
    this.linearLayoutShowResults = linearLayoutShowResults;
    this.linearLayoutShowScore = linearLayoutShowScore;
    this.llLockAfterDueDate = llLockAfterDueDate;
    this.llUnlimitedTime = llUnlimitedTime;
    this.scLockAfterDueDate = scLockAfterDueDate;
    this.scRandomizeQuestions = scRandomizeQuestions;
    this.scSaveToGradebook = scSaveToGradebook;
    this.scShowResults = scShowResults;
    this.scShowScore = scShowScore;
    this.scUnlimitedTime = scUnlimitedTime;
    this.scheduleContainer = scheduleContainer;
    this.textViewDueDate = textViewDueDate;
    this.textViewNumOfQuestions = textViewNumOfQuestions;
    this.textViewNumOfRecipients = textViewNumOfRecipients;
    this.textViewTotalPoints = textViewTotalPoints;
    this.tvSchedule = tvSchedule;
    this.tvTimeLimitLabel = tvTimeLimitLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizComposerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the ScrollView receives no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizComposerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the ScrollView itself, which bind
    // needs. The parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.quiz_composer_fragment, parent, false);
    // The parent must be non-null when attachToParent is true, because the attach is a direct
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizComposerFragmentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its ID left in "id" for the error message.
    int id;
    // Lookups follow the constructor's parameter order. If both editTextTitle and tvSchedule are
    // absent, the exception names editTextTitle.
    missingId: {
      id = R.id.btmCloseScheduled;
      ImageButton btmCloseScheduled = ViewBindings.findChildViewById(rootView, id);
      if (btmCloseScheduled == null) {
        break missingId;
      }

      id = R.id.dividerUnlimitedTime;
      // This child is found as a plain View because only its binding is stored. The null check
      // must come before the nested bind below, which receives this view as its root.
      View dividerUnlimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerUnlimitedTime == null) {
        break missingId;
      }
      // This call runs in the middle of the sequence, so whatever
      // GrayHorizontalDividerViewBinding.bind does with the view happens before editTextTitle and
      // the later children are checked.
      GrayHorizontalDividerViewBinding binding_dividerUnlimitedTime = GrayHorizontalDividerViewBinding.bind(dividerUnlimitedTime);

      id = R.id.editTextTitle;
      // A child with this ID that is not an AppCompatEditText makes this assignment throw a
      // ClassCastException rather than reaching the missing-view error.
      AppCompatEditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.etTimeLimit;
      AppCompatEditText etTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (etTimeLimit == null) {
        break missingId;
      }

      id = R.id.linearLayoutDueDate;
      LinearLayout linearLayoutDueDate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDueDate == null) {
        break missingId;
      }

      id = R.id.linearLayoutRandomOrder;
      LinearLayout linearLayoutRandomOrder = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRandomOrder == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecipients;
      LinearLayout linearLayoutRecipients = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecipients == null) {
        break missingId;
      }

      id = R.id.linearLayoutSaveToGradebook;
      LinearLayout linearLayoutSaveToGradebook = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSaveToGradebook == null) {
        break missingId;
      }

      id = R.id.linearLayoutShowResults;
      LinearLayout linearLayoutShowResults = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShowResults == null) {
        break missingId;
      }

      id = R.id.linearLayoutShowScore;
      LinearLayout linearLayoutShowScore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShowScore == null) {
        break missingId;
      }

      id = R.id.llLockAfterDueDate;
      LinearLayout llLockAfterDueDate = ViewBindings.findChildViewById(rootView, id);
      if (llLockAfterDueDate == null) {
        break missingId;
      }

      id = R.id.llUnlimitedTime;
      LinearLayout llUnlimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (llUnlimitedTime == null) {
        break missingId;
      }

      id = R.id.scLockAfterDueDate;
      SwitchCompat scLockAfterDueDate = ViewBindings.findChildViewById(rootView, id);
      if (scLockAfterDueDate == null) {
        break missingId;
      }

      id = R.id.scRandomizeQuestions;
      SwitchCompat scRandomizeQuestions = ViewBindings.findChildViewById(rootView, id);
      if (scRandomizeQuestions == null) {
        break missingId;
      }

      id = R.id.scSaveToGradebook;
      SwitchCompat scSaveToGradebook = ViewBindings.findChildViewById(rootView, id);
      if (scSaveToGradebook == null) {
        break missingId;
      }

      id = R.id.scShowResults;
      SwitchCompat scShowResults = ViewBindings.findChildViewById(rootView, id);
      if (scShowResults == null) {
        break missingId;
      }

      id = R.id.scShowScore;
      SwitchCompat scShowScore = ViewBindings.findChildViewById(rootView, id);
      if (scShowScore == null) {
        break missingId;
      }

      id = R.id.scUnlimitedTime;
      SwitchCompat scUnlimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (scUnlimitedTime == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.textViewDueDate;
      TextView textViewDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.textViewNumOfQuestions;
      TextView textViewNumOfQuestions = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumOfQuestions == null) {
        break missingId;
      }

      id = R.id.textViewNumOfRecipients;
      TextView textViewNumOfRecipients = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumOfRecipients == null) {
        break missingId;
      }

      id = R.id.textViewTotalPoints;
      TextView textViewTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPoints == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvTimeLimitLabel;
      AppCompatTextView tvTimeLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimitLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ScrollView throws a
      // ClassCastException here, and only after all twenty-five children were found.
      return new QuizComposerFragmentBinding((ScrollView) rootView, btmCloseScheduled,
          binding_dividerUnlimitedTime, editTextTitle, etTimeLimit, linearLayoutDueDate,
          linearLayoutRandomOrder, linearLayoutRecipients, linearLayoutSaveToGradebook,
          linearLayoutShowResults, linearLayoutShowScore, llLockAfterDueDate, llUnlimitedTime,
          scLockAfterDueDate, scRandomizeQuestions, scSaveToGradebook, scShowResults, scShowScore,
          scUnlimitedTime, scheduleContainer, textViewDueDate, textViewNumOfQuestions,
          textViewNumOfRecipients, textViewTotalPoints, tvSchedule, tvTimeLimitLabel);
    }
    // For example, if tvTimeLimitLabel is the only absent child, every earlier lookup passes and
    // id ends as R.id.tvTimeLimitLabel. getResourceName then gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
