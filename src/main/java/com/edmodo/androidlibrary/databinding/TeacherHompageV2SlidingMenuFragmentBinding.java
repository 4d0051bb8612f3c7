/*
 * Wraps the layout teacher_hompage_v2_sliding_menu_fragment, whose root must be a LinearLayout, in
 * an object that holds typed references to 22 views inside it. Both inflate methods build the view
 * tree and then hand its root to bind, and bind can also be called directly with a view that is
 * already inflated. bind looks up every child by id in a fixed order and calls the private
 * constructor only when all of them were found, otherwise it throws. As a result, any binding that
 * exists has every field set and non-null, and the fields are final, so they never change
 * afterwards.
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

public final class TeacherHompageV2SlidingMenuFragmentBinding implements ViewBinding {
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
   * Declared as plain View, so bind accepts a view of any class with this id; the typed fields
   * instead require their exact class or a subclass.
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
   * Private, so bind is the only path to an instance; it stores the references it receives without
   * any lookup or check of its own.
   */
  private TeacherHompageV2SlidingMenuFragmentBinding(@NonNull LinearLayout rootView,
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
    // Returns the narrower LinearLayout type, which the covariant override allows, so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static TeacherHompageV2SlidingMenuFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherHompageV2SlidingMenuFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot because with true the inflater would return the parent
    // instead of the layout's root, and bind must receive the root; passing parent still lets the
    // inflater create fitting layout params for the root.
    View root = inflater.inflate(R.layout.teacher_hompage_v2_sliding_menu_fragment, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; the view is
    // attached before bind runs, so it stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root. findChildViewById is generic, so its result
   * is cast to the type of the local it is assigned to: a view with the right id but an unrelated
   * class throws ClassCastException instead of counting as missing.
   */
  @NonNull
  public static TeacherHompageV2SlidingMenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The locals live inside the labeled block, so each one is only in scope once it is known to
    // be non-null. id sits outside the block, so the code after it can read which lookup failed.
    // Execution leaves the block only through a break, because the block ends with a return.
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

      // Lookups stop at the first miss, so if ivArrow and line are both absent, this check breaks
      // first, line is never searched for, and only ivArrow is named in the exception.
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

      // Reached only when all 22 lookups succeeded; the cast of rootView is checked only here, so
      // a root of the wrong type fails after every child was already found.
      return new TeacherHompageV2SlidingMenuFragmentBinding((LinearLayout) rootView,
          adminItemLayout, appTextView, flDrawerHashtagHeader, ivArrow, layoutCalendarPlanner,
          libraryTextView, line, llDrawerHashtagsContainer, llDrawerMyHashtagsContainer,
          llDrawerPopularHashtagsContainer, networkTextView, nsvDrawerContainer,
          profileVerificationView, settingTextView, signOutView, supportTextView,
          textViewCalendarPlanner, textViewPlanner, textViewPlannerNewTag, tvDrawerHashtagsAll,
          tvDrawerPopularHashtagsTitle, whatsNewTextView);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in id/ivArrow, so
    // the message names the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
