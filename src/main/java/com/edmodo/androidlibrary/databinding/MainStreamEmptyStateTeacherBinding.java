/*
 * Holds the views of the main_stream_empty_state_teacher layout, whose root is a
 * SwipeRefreshLayout containing a button and two TextViews. inflate creates the tree and passes it
 * to bind. bind checks the three children in order and also exposes the root itself a second time,
 * as noDataView. A missing child aborts binding with an exception naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class MainStreamEmptyStateTeacherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buttonEmptyState;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewEmptyStateHeading;

  @NonNull
  public final TextView textviewEmptyStateMessage;

  /**
   * Private, so bind is the only caller, and noDataView and rootView always arrive as the same
   * view.
   */
  private MainStreamEmptyStateTeacherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button buttonEmptyState, @NonNull SwipeRefreshLayout noDataView,
      @NonNull TextView textviewEmptyStateHeading, @NonNull TextView textviewEmptyStateMessage) {
    this.rootView = rootView;
    this.buttonEmptyState = buttonEmptyState;
    this.noDataView = noDataView;
    this.textviewEmptyStateHeading = textviewEmptyStateHeading;
    this.textviewEmptyStateMessage = textviewEmptyStateMessage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStreamEmptyStateTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStreamEmptyStateTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the attach step below runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_stream_empty_state_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStreamEmptyStateTeacherBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buttonEmptyState;
      Button buttonEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmptyState == null) {
        break missingId;
      }

      // No lookup is needed here because this id belongs to the root itself, so this step can
      // never break to the error; it requires the root to be a SwipeRefreshLayout.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textviewEmptyStateHeading;
      TextView textviewEmptyStateHeading = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyStateHeading == null) {
        break missingId;
      }

      id = R.id.textviewEmptyStateMessage;
      TextView textviewEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyStateMessage == null) {
        break missingId;
      }

      // rootView and noDataView refer to the same object, so changing the refresh state through
      // either field affects the same view.
      return new MainStreamEmptyStateTeacherBinding((SwipeRefreshLayout) rootView, buttonEmptyState,
          noDataView, textviewEmptyStateHeading, textviewEmptyStateMessage);
    }
    // Only the button and the two text views can reach this point; if the heading is missing, for
    // example, id is R.id.textviewEmptyStateHeading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
