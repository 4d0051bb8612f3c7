/*
 * Binds the fragment_student_timeline layout: a FrameLayout root holding a SwipeRefreshLayout with
 * id normalView and an EdmUITableView with id uiTableView. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds both children in that order and either returns the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class FragmentStudentTimelineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here normalView is a SwipeRefreshLayout, whereas the other bindings in this package type a
   * field of the same name as LinearLayout, so code written for one will not compile against the
   * other.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  private FragmentStudentTimelineBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull EdmUITableView uiTableView) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.uiTableView = uiTableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching to parent
    // happens next only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_student_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // normalView is checked before uiTableView, so if both are absent the error names normalView.
    missingId: {
      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.uiTableView;
      EdmUITableView uiTableView = ViewBindings.findChildViewById(rootView, id);
      if (uiTableView == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after both lookups pass, so a wrong root type shows
      // up as ClassCastException.
      return new FragmentStudentTimelineBinding((FrameLayout) rootView, normalView, uiTableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
