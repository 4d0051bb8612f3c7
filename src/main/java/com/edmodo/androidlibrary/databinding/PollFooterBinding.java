/*
 * Maps the poll footer layout onto final typed fields: edit and action buttons, a frame layout, a
 * progress bar and a vote count text. Both inflate overloads end in bind, which searches for the
 * five children one by one and stops at the first absent id. That id becomes the message of a
 * thrown NullPointerException, so a returned binding always has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class PollFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEditPoll;

  @NonNull
  public final Button buttonPollAction;

  @NonNull
  public final FrameLayout layoutPollAction;

  @NonNull
  public final ProgressBar progressBarActionButton;

  @NonNull
  public final TextView tvVoteNumber;

  private PollFooterBinding(@NonNull LinearLayout rootView, @NonNull Button buttonEditPoll,
      @NonNull Button buttonPollAction, @NonNull FrameLayout layoutPollAction,
      @NonNull ProgressBar progressBarActionButton, @NonNull TextView tvVoteNumber) {
    this.rootView = rootView;
    this.buttonEditPoll = buttonEditPoll;
    this.buttonPollAction = buttonPollAction;
    this.layoutPollAction = layoutPollAction;
    this.progressBarActionButton = progressBarActionButton;
    this.tvVoteNumber = tvVoteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, because with attach true the inflater would return parent
    // instead of the footer root that bind needs. When attachToParent is true, parent must be
    // non-null for the add.
    View root = inflater.inflate(R.layout.poll_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With all five views present the block returns. If only progressBarActionButton is absent,
    // the three earlier lookups pass, id ends as R.id.progressBarActionButton and tvVoteNumber is
    // not searched.
    missingId: {
      id = R.id.buttonEditPoll;
      Button buttonEditPoll = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditPoll == null) {
        break missingId;
      }

      id = R.id.buttonPollAction;
      Button buttonPollAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonPollAction == null) {
        break missingId;
      }

      id = R.id.layoutPollAction;
      FrameLayout layoutPollAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutPollAction == null) {
        break missingId;
      }

      id = R.id.progressBarActionButton;
      ProgressBar progressBarActionButton = ViewBindings.findChildViewById(rootView, id);
      if (progressBarActionButton == null) {
        break missingId;
      }

      id = R.id.tvVoteNumber;
      TextView tvVoteNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNumber == null) {
        break missingId;
      }

      return new PollFooterBinding((LinearLayout) rootView, buttonEditPoll, buttonPollAction,
          layoutPollAction, progressBarActionButton, tvVoteNumber);
    }
    // getResourceName turns the numeric id back into its resource name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
