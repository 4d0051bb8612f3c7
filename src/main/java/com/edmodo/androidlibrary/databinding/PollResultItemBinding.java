/*
 * Binds the poll_result_item layout, whose root is a ConstraintLayout, to seven typed view fields.
 * Both inflate overloads delegate to bind. bind searches the inflated tree for each child in a
 * fixed order and builds the instance only when all seven are present. If any is missing, it
 * throws an exception that names the first missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class PollResultItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. Every public field below is a view inside this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCorrect;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final LinearLayout layoutVoteStats;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewResults;

  @NonNull
  public final TextView textViewResultsPercent;

  @NonNull
  public final View viewMask;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private PollResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCorrect,
      @NonNull LinearLayout layoutDetails, @NonNull LinearLayout layoutVoteStats,
      @NonNull TextView textViewOption, @NonNull TextView textViewResults,
      @NonNull TextView textViewResultsPercent, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivCorrect = ivCorrect;
    this.layoutDetails = layoutDetails;
    this.layoutVoteStats = layoutVoteStats;
    this.textViewOption = textViewOption;
    this.textViewResults = textViewResults;
    this.textViewResultsPercent = textViewResultsPercent;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflate call. A null parent combined with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.poll_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // The lookups run in the order ivCorrect, layoutDetails, layoutVoteStats, textViewOption,
    // textViewResults, textViewResultsPercent, viewMask. If only textViewResultsPercent is
    // missing, the first five succeed and the break leaves id set to R.id.textViewResultsPercent.
    missingId: {
      id = R.id.ivCorrect;
      ImageView ivCorrect = ViewBindings.findChildViewById(rootView, id);
      if (ivCorrect == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layoutVoteStats;
      LinearLayout layoutVoteStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoteStats == null) {
        break missingId;
      }

      id = R.id.textViewOption;
      TextView textViewOption = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption == null) {
        break missingId;
      }

      id = R.id.textViewResults;
      TextView textViewResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewResults == null) {
        break missingId;
      }

      id = R.id.textViewResultsPercent;
      TextView textViewResultsPercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultsPercent == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A missing child is therefore
      // reported before a non-ConstraintLayout root would raise a ClassCastException.
      return new PollResultItemBinding((ConstraintLayout) rootView, ivCorrect, layoutDetails,
          layoutVoteStats, textViewOption, textViewResults, textViewResultsPercent, viewMask);
    }
    // id holds the ID of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
