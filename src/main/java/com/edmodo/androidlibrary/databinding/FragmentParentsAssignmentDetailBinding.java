/*
 * Binds the fragment_parents_assignment_detail layout to its two required child views. inflate
 * produces the view tree and passes the root to bind. bind looks up llMsgTeacher, then
 * tvMsgTeacher, and either returns a binding with both or throws, naming the first one that is
 * absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentParentsAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llMsgTeacher;

  @NonNull
  public final TextView tvMsgTeacher;

  private FragmentParentsAssignmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llMsgTeacher, @NonNull TextView tvMsgTeacher) {
    this.rootView = rootView;
    this.llMsgTeacher = llMsgTeacher;
    this.tvMsgTeacher = tvMsgTeacher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentsAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The layout is inflated against parent
   * for its layout params but attached by a separate addView, so the returned root is the layout's
   * own view.
   */
  @NonNull
  public static FragmentParentsAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parents_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentsAssignmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // If llMsgTeacher is missing, id still equals R.id.llMsgTeacher at the break, so the message
    // names it and tvMsgTeacher is never looked up.
    missingId: {
      id = R.id.llMsgTeacher;
      LinearLayout llMsgTeacher = ViewBindings.findChildViewById(rootView, id);
      if (llMsgTeacher == null) {
        break missingId;
      }

      id = R.id.tvMsgTeacher;
      TextView tvMsgTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTeacher == null) {
        break missingId;
      }

      return new FragmentParentsAssignmentDetailBinding((FrameLayout) rootView, llMsgTeacher,
          tvMsgTeacher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
