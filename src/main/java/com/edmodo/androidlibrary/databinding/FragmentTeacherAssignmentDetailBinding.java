/*
 * Binds the fragment_teacher_assignment_detail layout: a LinearLayout root with a collapsing app
 * bar, tabs over a swipeable pager, arrows on either side, and a bottom bar with score fields and
 * grade and save buttons. bind resolves seventeen children by id in a fixed order and throws on
 * the first one missing. normalView is not looked up at all: it is the root itself, reached by a
 * cast. The instance is built only after every check passes, so all eighteen public fields are
 * non-null and never change.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTeacherAssignmentDetailBinding implements ViewBinding {
  /**
   * The same object as normalView. The two fields differ only in name.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnGrade;

  /**
   * Uses the app's ProgressTextButton class, so the view with this id must be of that class or the
   * lookup's generic cast fails.
   */
  @NonNull
  public final ProgressTextButton btnSave;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * etScore and etTotalScore are two separate fields. This binding holds no rule linking their
   * values.
   */
  @NonNull
  public final EditText etScore;

  @NonNull
  public final EditText etTotalScore;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final FrameLayout llBottomContainer;

  @NonNull
  public final LinearLayout llBottomController;

  @NonNull
  public final LinearLayout llGradeController;

  /**
   * Holds the root itself, not a child, so it can never be missing.
   */
  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvSubmitterName;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View vGroupColor;

  /**
   * The app's own pager class. Any other class with this id makes the generic lookup fail with
   * ClassCastException.
   */
  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private. bind is the only caller, and it passes the same root object as both rootView and
   * normalView.
   */
  private FragmentTeacherAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnGrade,
      @NonNull ProgressTextButton btnSave, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull EditText etScore, @NonNull EditText etTotalScore, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull FrameLayout llBottomContainer,
      @NonNull LinearLayout llBottomController, @NonNull LinearLayout llGradeController,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayout, @NonNull TextView tvGroupName,
      @NonNull TextView tvSlash, @NonNull TextView tvSubmitterName, @NonNull View vGroupColor,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnGrade = btnGrade;
    this.btnSave = btnSave;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.etScore = etScore;
    this.etTotalScore = etTotalScore;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.llBottomContainer = llBottomContainer;
    this.llBottomController = llBottomController;
    this.llGradeController = llGradeController;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.tvGroupName = tvGroupName;
    this.tvSlash = tvSlash;
    this.tvSubmitterName = tvSubmitterName;
    this.vGroupColor = vGroupColor;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which also means the root's XML layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the layout's own LinearLayout. That
    // matters because bind casts it.
    View root = inflater.inflate(R.layout.fragment_teacher_assignment_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherAssignmentDetailBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the first view that was
    // missing.
    int id;
    // The lookups run in the order the fields are declared, and the first missing one ends the
    // block.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnGrade;
      Button btnGrade = ViewBindings.findChildViewById(rootView, id);
      if (btnGrade == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ProgressTextButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.etScore;
      EditText etScore = ViewBindings.findChildViewById(rootView, id);
      if (etScore == null) {
        break missingId;
      }

      id = R.id.etTotalScore;
      EditText etTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (etTotalScore == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      FrameLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llBottomController;
      LinearLayout llBottomController = ViewBindings.findChildViewById(rootView, id);
      if (llBottomController == null) {
        break missingId;
      }

      id = R.id.llGradeController;
      LinearLayout llGradeController = ViewBindings.findChildViewById(rootView, id);
      if (llGradeController == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so an id on the root itself would not be
      // found. The root is cast here instead, with no id change and no null check. A root that is
      // not a LinearLayout throws ClassCastException here, before tabLayout is looked up.
      LinearLayout normalView = (LinearLayout) rootView;

      id = R.id.tabLayout;
      // A missing tabLayout leaves id set to the tabLayout id, which is what the message then
      // reports.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvSlash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tvSubmitterName;
      TextView tvSubmitterName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitterName == null) {
        break missingId;
      }

      id = R.id.vGroupColor;
      View vGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (vGroupColor == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The second cast of the same root
      // cannot fail, since the earlier cast already passed.
      return new FragmentTeacherAssignmentDetailBinding((LinearLayout) rootView, appBarLayout,
          btnGrade, btnSave, collapsingToolbarLayout, etScore, etTotalScore, ivArrowLeft,
          ivArrowRight, llBottomContainer, llBottomController, llGradeController, normalView,
          tabLayout, tvGroupName, tvSlash, tvSubmitterName, vGroupColor, viewPager);
    }
    // Resolves the id to its resource name so the exception states which view is missing, not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
