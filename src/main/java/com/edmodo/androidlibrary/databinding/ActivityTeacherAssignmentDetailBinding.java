/*
 * Binds the teacher assignment detail layout, exposing its content frame directly and its app bar
 * through a nested binding object of its own. inflate creates the tree and always delegates to
 * bind. bind finds the two children by id and fails with the name of the first one that is
 * missing, so both fields are non-null in any instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityTeacherAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSubtitleLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityTeacherAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSubtitleLayoutBinding appBarLayout,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done explicitly below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_teacher_assignment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherAssignmentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The app bar is first found as a plain View, so if it is absent the error names this
      // layout's id before the nested binding is involved.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Hands the found view to the nested binding's own bind, which handles the toolbar's inner
      // views; this runs before contentFrame is looked up.
      ToolbarWithSubtitleLayoutBinding binding_appBarLayout = ToolbarWithSubtitleLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ActivityTeacherAssignmentDetailBinding((LinearLayout) rootView,
          binding_appBarLayout, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
