/*
 * Wraps the layout teacher_sliding_menu_fragment, whose root must be a LinearLayout, and holds
 * typed references to 22 child views. These are the same ids with the same view types that
 * TeacherHompageV2SlidingMenuFragmentBinding binds, so this layout has to contain every one of
 * them. Inflating goes through bind, which searches for the children in a fixed order and either
 * builds a binding with all fields non-null or throws on the first id it cannot find. The
 * references are final and set once in the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TeacherSlidingMenuFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; all public fields point at views beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adminItemLayout;

  @NonNull
  public final TextView appTextView;

  @NonNull
  public final FrameLayout flDrawerHashtagHeader;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutCalendarPlanner;

  @NonNull
  public final TextView libraryTextView;

  /**
   * Typed as View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDrawerHashtagsContainer;

  @NonNull
  public final LinearLayout llDrawerMyHashtagsContainer;

  @NonNull
  public final LinearLayout llDrawerPopularHashtagsContainer;

  @NonNull
  public final TextView networkTextView;

  @NonNull
  public final NestedScrollView nsvDrawerContainer;

  @NonNull
  public final LinearLayout profileVerificationView;

  @NonNull
  public final TextView settingTextView;

  @NonNull
  public final TextView signOutView;

  @NonNull
  public final TextView supportTextView;

  @NonNull
  public final TextView textViewCalendarPlanner;

  @NonNull
  public final TextView textViewPlanner;

  @NonNull
  public final TextView textViewPlannerNewTag;

  @NonNull
  public final TextView tvDrawerHashtagsAll;

  @NonNull
  public final TextView tvDrawerPopularHashtagsTitle;

  @NonNull
  public final TextView whatsNewTextView;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view; it copies
   * each reference into its field unchanged.
   */
  private TeacherSlidingMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adminItemLayout, @NonNull TextView appTextView,
      @NonNull FrameLayout flDrawerHashtagHeader, @NonNull ImageView ivArrow,
      @NonNull LinearLayout layoutCalendarPlanner, @NonNull TextView libraryTextView,
      @NonNull View line, @NonNull LinearLayout llDrawerHashtagsContainer,
      @NonNull LinearLayout llDrawerMyHashtagsContainer,
      @NonNull LinearLayout llDrawerPopularHashtagsContainer, @NonNull TextView networkTextView,
      @NonNull NestedScrollView nsvDrawerContainer,
      @NonNull LinearLayout profileVerificationView, @NonNull TextView settingTextView,
      @NonNull TextView signOutView, @NonNull TextView supportTextView,
      @NonNull TextView textViewCalendarPlanner, @NonNull TextView textViewPlanner,
      @NonNull TextView textViewPlannerNewTag, @NonNull TextView tvDrawerHashtagsAll,
      @NonNull TextView tvDrawerPopularHashtagsTitle, @NonNull TextView whatsNewTextView) {
    this.rootView = rootView;
    this.adminItemLayout = adminItemLayout;
    this.appTextView = appTextView;
    this.flDrawerHashtagHeader = flDrawerHashtagHeader;
    this.ivArrow = ivArrow;
    this.layoutCalendarPlanner = layoutCalendarPlanner;
    this.libraryTextView = libraryTextView;
    this.line = line;
    this.llDrawerHashtagsContainer = llDrawerHashtagsContainer;
    this.llDrawerMyHashtagsContainer = llDrawerMyHashtagsContainer;
    this.llDrawerPopularHashtagsContainer = llDrawerPopularHashtagsContainer;
    this.networkTextView = networkTextView;
    this.nsvDrawerContainer = nsvDrawerContainer;
    this.profileVerificationView = profileVerificationView;
    this.settingTextView = settingTextView;
    this.signOutView = signOutView;
    this.supportTextView = supportTextView;
    this.textViewCalendarPlanner = textViewCalendarPlanner;
    this.textViewPlanner = textViewPlanner;
    this.textViewPlannerNewTag = textViewPlannerNewTag;
    this.tvDrawerHashtagsAll = tvDrawerHashtagsAll;
    this.tvDrawerPopularHashtagsTitle = tvDrawerPopularHashtagsTitle;
    this.whatsNewTextView = whatsNewTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The override narrows the return type to LinearLayout, so callers can use layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static TeacherSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are dropped until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent rather than the layout's root, so
    // the inflater gets false, still receiving parent for layout params, and attaching is done
    // separately.
    View root = inflater.inflate(R.layout.teacher_sliding_menu_fragment, parent, false);
    // A null parent with attachToParent true fails at addView; attaching happens before bind, so
    // the view stays in the parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to LinearLayout and the implicit casts of each found child to its local's
   * type both throw ClassCastException when a view has the right id but the wrong class.
   */
  @NonNull
  public static TeacherSlidingMenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Every local is declared inside the block, so it is in scope only after its null check; id is
    // declared outside so that the lines after the block can report it. The block can only be left
    // by a break, since it ends in a return.
    missingId: {
      id = R.id.adminItemLayout;
      TextView adminItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminItemLayout == null) {
        break missingId;
      }

      id = R.id.appTextView;
      TextView appTextView = ViewBindings.findChildViewById(rootView, id);
      if (appTextView == null) {
        break missingId;
      }

      id = R.id.flDrawerHashtagHeader;
      FrameLayout flDrawerHashtagHeader = ViewBindings.findChildViewById(rootView, id);
      if (flDrawerHashtagHeader == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layoutCalendarPlanner;
      LinearLayout layoutCalendarPlanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarPlanner == null) {
        break missingId;
      }

      id = R.id.libraryTextView;
      TextView libraryTextView = ViewBindings.findChildViewById(rootView, id);
      if (libraryTextView == null) {
        break missingId;
      }

      // If line and a later id such as signOutView are both missing, this break fires first and
      // signOutView is never searched for.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llDrawerHashtagsContainer;
      LinearLayout llDrawerHashtagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDrawerHashtagsContainer == null) {
        break missingId;
      }

      id = R.id.llDrawerMyHashtagsContainer;
      LinearLayout llDrawerMyHashtagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDrawerMyHashtagsContainer == null) {
        break missingId;
      }

      id = R.id.llDrawerPopularHashtagsContainer;
      LinearLayout llDrawerPopularHashtagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDrawerPopularHashtagsContainer == null) {
        break missingId;
      }

      id = R.id.networkTextView;
      TextView networkTextView = ViewBindings.findChildViewById(rootView, id);
      if (networkTextView == null) {
        break missingId;
      }

      id = R.id.nsvDrawerContainer;
      NestedScrollView nsvDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvDrawerContainer == null) {
        break missingId;
      }

      id = R.id.profileVerificationView;
      LinearLayout profileVerificationView = ViewBindings.findChildViewById(rootView, id);
      if (profileVerificationView == null) {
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

      id = R.id.textViewCalendarPlanner;
      TextView textViewCalendarPlanner = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalendarPlanner == null) {
        break missingId;
      }

      id = R.id.textViewPlanner;
      TextView textViewPlanner = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlanner == null) {
        break missingId;
      }

      id = R.id.textViewPlannerNewTag;
      TextView textViewPlannerNewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlannerNewTag == null) {
        break missingId;
      }

      id = R.id.tvDrawerHashtagsAll;
      TextView tvDrawerHashtagsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerHashtagsAll == null) {
        break missingId;
      }

      id = R.id.tvDrawerPopularHashtagsTitle;
      TextView tvDrawerPopularHashtagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerPopularHashtagsTitle == null) {
        break missingId;
      }

      id = R.id.whatsNewTextView;
      TextView whatsNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTextView == null) {
        break missingId;
      }

      // Reached only after all 22 children were found.
      return new TeacherSlidingMenuFragmentBinding((LinearLayout) rootView, adminItemLayout,
          appTextView, flDrawerHashtagHeader, ivArrow, layoutCalendarPlanner, libraryTextView, line,
          llDrawerHashtagsContainer, llDrawerMyHashtagsContainer, llDrawerPopularHashtagsContainer,
          networkTextView, nsvDrawerContainer, profileVerificationView, settingTextView,
          signOutView, supportTextView, textViewCalendarPlanner, textViewPlanner,
          textViewPlannerNewTag, tvDrawerHashtagsAll, tvDrawerPopularHashtagsTitle,
          whatsNewTextView);
    }
    // Converts the failing id into its full resource name so that the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // No null is ever returned; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
