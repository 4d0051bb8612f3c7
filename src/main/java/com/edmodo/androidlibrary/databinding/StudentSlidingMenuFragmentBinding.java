/*
 * Wraps an inflated student_sliding_menu_fragment layout so callers reach its LinearLayout root, a
 * NestedScrollView and six TextViews through final fields instead of repeated lookups. Both
 * inflate overloads lead into bind. bind resolves every view by id once and either returns a fully
 * populated instance or throws, so a constructed binding never holds a null field. The object only
 * keeps references, and the views stay in whatever hierarchy they were inflated into.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StudentSlidingMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTextView;

  @NonNull
  public final TextView backpackTextView;

  @NonNull
  public final NestedScrollView nsvDrawerContainer;

  @NonNull
  public final TextView settingTextView;

  @NonNull
  public final TextView signOutView;

  @NonNull
  public final TextView supportTextView;

  @NonNull
  public final TextView whatsNewTextView;

  /**
   * Private, so bind is the only way to get an instance, and it stores only references that bind
   * has already checked.
   */
  private StudentSlidingMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appTextView, @NonNull TextView backpackTextView,
      @NonNull NestedScrollView nsvDrawerContainer, @NonNull TextView settingTextView,
      @NonNull TextView signOutView, @NonNull TextView supportTextView,
      @NonNull TextView whatsNewTextView) {
    this.rootView = rootView;
    this.appTextView = appTextView;
    this.backpackTextView = backpackTextView;
    this.nsvDrawerContainer = nsvDrawerContainer;
    this.settingTextView = settingTextView;
    this.signOutView = signOutView;
    this.supportTextView = supportTextView;
    this.whatsNewTextView = whatsNewTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true inflate would return parent
    // instead of the layout's own root, and bind would then search and cast the wrong view.
    // Passing parent still lets the root take its layout params from it.
    View root = inflater.inflate(R.layout.student_sliding_menu_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentSlidingMenuFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Ids are checked in field order and the first miss wins. If backpackTextView and signOutView
    // were both absent, the exception would name only backpackTextView's resource.
    missingId: {
      id = R.id.appTextView;
      TextView appTextView = ViewBindings.findChildViewById(rootView, id);
      if (appTextView == null) {
        break missingId;
      }

      id = R.id.backpackTextView;
      TextView backpackTextView = ViewBindings.findChildViewById(rootView, id);
      if (backpackTextView == null) {
        break missingId;
      }

      id = R.id.nsvDrawerContainer;
      NestedScrollView nsvDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvDrawerContainer == null) {
        break missingId;
      }

      id = R.id.settingTextView;
      TextView settingTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTextView == null) {
        break missingId;
      }

      id = R.id.signOutView;
      TextView signOutView = ViewBindings.findChildViewById(rootView, id);
      if (signOutView == null) {
        break missingId;
      }

      id = R.id.supportTextView;
      TextView supportTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportTextView == null) {
        break missingId;
      }

      id = R.id.whatsNewTextView;
      TextView whatsNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTextView == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout. Any other root type fails at this cast,
      // after all children were found.
      return new StudentSlidingMenuFragmentBinding((LinearLayout) rootView, appTextView,
          backpackTextView, nsvDrawerContainer, settingTextView, signOutView, supportTextView,
          whatsNewTextView);
    }
    // Reached only through a break, with id still holding the id that failed, which
    // getResourceName turns into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
