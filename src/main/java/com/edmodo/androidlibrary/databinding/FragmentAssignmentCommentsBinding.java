/*
 * Binds the fragment_assignment_comments layout, a LinearLayout root holding a comment compose
 * view, a SwipeRefreshLayout and a RecyclerView, to typed fields. inflate builds the tree,
 * attaches it on request and passes it to bind. bind finds the three children in order and returns
 * an instance only when all are present; otherwise it throws and names the first id it missed.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CommentComposeView;

public final class FragmentAssignmentCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommentComposeView composeResponseView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; instances come only from bind, after all three lookups have returned non-null views.
   */
  private FragmentAssignmentCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull CommentComposeView composeResponseView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.composeResponseView = composeResponseView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params, and the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only lends layout params; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_assignment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.composeResponseView;
      // If composeResponseView is missing, neither normalView nor recyclerView is looked up, and
      // the message names composeResponseView.
      CommentComposeView composeResponseView = ViewBindings.findChildViewById(rootView, id);
      if (composeResponseView == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new FragmentAssignmentCommentsBinding((LinearLayout) rootView, composeResponseView,
          normalView, recyclerView);
    }
    // id holds the value of the lookup that failed; its resource name is appended to the message
    // of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
