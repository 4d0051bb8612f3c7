/*
 * Keeps fixed references to the views of the fragment_submission_detail layout, so callers look
 * each one up only once. Both inflate overloads end in bind, and a tree that is already inflated
 * can go straight to bind. bind finds each required child by id in a fixed order and throws on the
 * first one that is absent. Otherwise it builds an instance whose fields never change. The layout
 * root must be a FrameLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentSubmissionDetailBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout, a narrower type than the View that ViewBinding
   * declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachmentsView;

  @NonNull
  public final Button buttonAttach;

  @NonNull
  public final LinearLayout linearLayoutSubmittedAssignment;

  /**
   * Holds the binding of the included no-data layout rather than its raw view, so that layout's
   * children are reached through it.
   */
  @NonNull
  public final NoDataNoRefreshViewBinding noDataView;

  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final TextView textViewSubmissionContent;

  @NonNull
  public final TextView textViewSubmissionGrade;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these fields is
   * ever null.
   */
  private FragmentSubmissionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachmentsView, @NonNull Button buttonAttach,
      @NonNull LinearLayout linearLayoutSubmittedAssignment,
      @NonNull NoDataNoRefreshViewBinding noDataView, @NonNull NestedScrollView normalView,
      @NonNull TextView textViewSubmissionContent, @NonNull TextView textViewSubmissionGrade) {
    this.rootView = rootView;
    this.attachmentsView = attachmentsView;
    this.buttonAttach = buttonAttach;
    this.linearLayoutSubmittedAssignment = linearLayoutSubmittedAssignment;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.textViewSubmissionContent = textViewSubmissionContent;
    this.textViewSubmissionGrade = textViewSubmissionGrade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root in XML are not applied by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params here, and
    // addView below attaches the root if asked. This way the returned root is always the layout's
    // own root, never the parent.
    View root = inflater.inflate(R.layout.fragment_submission_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmissionDetailBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below. Only a full pass
    // reaches the return.
    missingId: {
      id = R.id.attachmentsView;
      RecyclerView attachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsView == null) {
        break missingId;
      }

      id = R.id.buttonAttach;
      Button buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.linearLayoutSubmittedAssignment;
      LinearLayout linearLayoutSubmittedAssignment = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSubmittedAssignment == null) {
        break missingId;
      }

      id = R.id.noDataView;
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      NoDataNoRefreshViewBinding binding_noDataView = NoDataNoRefreshViewBinding.bind(noDataView);

      id = R.id.normalView;
      NestedScrollView normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.textViewSubmissionContent;
      TextView textViewSubmissionContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmissionContent == null) {
        break missingId;
      }

      id = R.id.textViewSubmissionGrade;
      TextView textViewSubmissionGrade = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmissionGrade == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new FragmentSubmissionDetailBinding((FrameLayout) rootView, attachmentsView,
          buttonAttach, linearLayoutSubmittedAssignment, binding_noDataView, normalView,
          textViewSubmissionContent, textViewSubmissionGrade);
    }
    // Maps the numeric id to its resource name, so the message names the missing view instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
