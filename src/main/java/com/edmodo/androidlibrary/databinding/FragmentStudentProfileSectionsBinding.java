/*
 * Wraps the fragment_student_profile_sections layout, whose FrameLayout root must contain a
 * LinearLayout with id normalView, the only view this binding checks. Inflating goes through bind,
 * just as calling bind on an existing tree does. A missing normalView produces a
 * NullPointerException naming that id.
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

/**
 * A view binding for the student profile sections fragment
 */
public final class FragmentStudentProfileSectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout normalView;

  /**
   * Reached only from bind, after normalView was found.
   */
  private FragmentStudentProfileSectionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout normalView) {
    this.rootView = rootView;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentProfileSectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentProfileSectionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the FrameLayout root rather than the parent; attaching
    // happens below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_student_profile_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentProfileSectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, a failure here always reports normalView; the block's return means the
    // lines after it run only on that failure.
    missingId: {
      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a root of another type fails with
      // ClassCastException.
      return new FragmentStudentProfileSectionsBinding((FrameLayout) rootView, normalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
