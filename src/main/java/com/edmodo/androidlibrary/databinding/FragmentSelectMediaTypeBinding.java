/*
 * Binds fragment_select_media_type, a LinearLayout root holding four AppCompatTextView entries.
 * The inflate overloads create the views and hand the root to bind, which resolves the four
 * children by id. bind then either returns a fully populated holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentSelectMediaTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same field name as in FragmentSendReminderBinding, but looked up through R.id.tv_assignment, a
   * different id from that class's R.id.tvAssignment.
   */
  @NonNull
  public final AppCompatTextView tvAssignment;

  @NonNull
  public final AppCompatTextView tvDiscover;

  @NonNull
  public final AppCompatTextView tvMedia;

  @NonNull
  public final AppCompatTextView tvQuiz;

  private FragmentSelectMediaTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvAssignment, @NonNull AppCompatTextView tvDiscover,
      @NonNull AppCompatTextView tvMedia, @NonNull AppCompatTextView tvQuiz) {
    this.rootView = rootView;
    this.tvAssignment = tvAssignment;
    this.tvDiscover = tvDiscover;
    this.tvMedia = tvMedia;
    this.tvQuiz = tvQuiz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_select_media_type, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMediaTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are checked in field order; for example, if tv_assignment and tv_discover exist
      // but tv_media does not, the error names tv_media and tv_quiz is never looked up.
      id = R.id.tv_assignment;
      AppCompatTextView tvAssignment = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignment == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      AppCompatTextView tvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_media;
      AppCompatTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      id = R.id.tv_quiz;
      AppCompatTextView tvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tvQuiz == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentSelectMediaTypeBinding((LinearLayout) rootView, tvAssignment, tvDiscover,
          tvMedia, tvQuiz);
    }
    // id holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
