/*
 * Binds the composer_poll_view layout: a ConstraintLayout root holding a checkbox, an add-option
 * FrameLayout and TextView, an icon, a RecyclerView of answers, and remove-poll and title
 * TextViews. inflate builds the tree and passes its root to bind. bind looks up the seven children
 * by id in a fixed order and creates the binding only if every one is found. All fields are final
 * and set once in the private constructor, so each binding refers to the views of one tree.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Exposes each required child of the poll layout as a public final field; none of them can be null
 * once bind has returned.
 */
public final class ComposerPollViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbNonAnonymous;

  @NonNull
  public final FrameLayout flAddOption;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final TextView tvAddOption;

  @NonNull
  public final TextView tvRemovePoll;

  @NonNull
  public final TextView tvTitle;

  private ComposerPollViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbNonAnonymous, @NonNull FrameLayout flAddOption,
      @NonNull ImageView ivIcon, @NonNull RecyclerView rvAnswer, @NonNull TextView tvAddOption,
      @NonNull TextView tvRemovePoll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbNonAnonymous = cbNonAnonymous;
    this.flAddOption = flAddOption;
    this.ivIcon = ivIcon;
    this.rvAnswer = rvAnswer;
    this.tvAddOption = tvAddOption;
    this.tvRemovePoll = tvRemovePoll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerPollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent; whoever adds it to a container supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerPollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than the inflater; a true attachToParent with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.composer_poll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerPollViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups stop at the first miss. If several views are missing, only the first in this
    // order is named, so a layout lacking both cbNonAnonymous and tvTitle reports only
    // cbNonAnonymous.
    missingId: {
      id = R.id.cbNonAnonymous;
      AppCompatCheckBox cbNonAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (cbNonAnonymous == null) {
        break missingId;
      }

      id = R.id.flAddOption;
      FrameLayout flAddOption = ViewBindings.findChildViewById(rootView, id);
      if (flAddOption == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rvAnswer;
      // rvAnswer is only found and stored here; its adapter and layout manager are not set up in
      // this class.
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.tvAddOption;
      TextView tvAddOption = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOption == null) {
        break missingId;
      }

      id = R.id.tvRemovePoll;
      TextView tvRemovePoll = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovePoll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root throws ClassCastException, even when
      // all seven children were found.
      return new ComposerPollViewBinding((ConstraintLayout) rootView, cbNonAnonymous, flAddOption,
          ivIcon, rvAnswer, tvAddOption, tvRemovePoll, tvTitle);
    }
    // id still holds the resource id of the lookup that failed, and getResourceName turns it into
    // the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
