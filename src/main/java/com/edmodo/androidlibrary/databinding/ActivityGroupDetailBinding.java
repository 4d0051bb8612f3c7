/*
 * Binds the views of the activity_group_detail layout to typed fields. The inflate overloads
 * create the FrameLayout root and pass it to bind. bind finds twenty-one required views under the
 * root, takes container to be the root itself, and only then calls the private constructor. Any
 * missing view ends binding with a NullPointerException naming the first missing id, so a
 * constructed binding always holds every view. Nothing here sets up or changes the views; callers
 * work on the public fields after binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CallbackOnAddTabLayout;
import com.edmodo.app.widget.ContentCountView;
import com.edmodo.app.widget.NewContentCountView;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.edmodo.ui.button.EdmFloatButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Created only through bind; holds the root and final references to the views of one inflated
 * hierarchy.
 */
public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored again as container, so both refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EdmFloatButton btnAddFile;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Not looked up by id: bind fills it with the root view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ContentCountView countViewGroupUpcoming;

  /**
   * Typed as FloatingActionMenu from com.github.clans.fab; like the other views, it must be
   * present or bind throws.
   */
  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final ImageView imageViewGroupPicture;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final NewContentCountView newCountViewGroupUpcoming;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final ProgressBar progressBarUploading;

  @NonNull
  public final CallbackOnAddTabLayout tabLayout;

  @NonNull
  public final TextView textViewGroupDescription;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final TextView textViewGroupSubjectGrade;

  @NonNull
  public final TextView textViewGroupTitle;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewGroupColor;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Assigns each argument unchanged; bind rules out nulls before this runs.
   */
  private ActivityGroupDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EdmFloatButton btnAddFile,
      @NonNull Button buttonRetry, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout container, @NonNull ContentCountView countViewGroupUpcoming,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull ImageView imageViewGroupPicture,
      @NonNull FrameLayout loadingView, @NonNull LinearLayout networkError,
      @NonNull NewContentCountView newCountViewGroupUpcoming, @NonNull LinearLayout normalView,
      @NonNull ProgressBar progressBarUploading, @NonNull CallbackOnAddTabLayout tabLayout,
      @NonNull TextView textViewGroupDescription, @NonNull TextView textViewGroupName,
      @NonNull TextView textViewGroupSubjectGrade, @NonNull TextView textViewGroupTitle,
      @NonNull TextView textviewNetworkErrorMsg, @NonNull Toolbar toolbar,
      @NonNull View viewGroupColor, @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAddFile = btnAddFile;
    this.buttonRetry = buttonRetry;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.countViewGroupUpcoming = countViewGroupUpcoming;
    this.floatingActionMenu = floatingActionMenu;
    this.imageViewGroupPicture = imageViewGroupPicture;
    this.loadingView = loadingView;
    this.networkError = networkError;
    this.newCountViewGroupUpcoming = newCountViewGroupUpcoming;
    this.normalView = normalView;
    this.progressBarUploading = progressBarUploading;
    this.tabLayout = tabLayout;
    this.textViewGroupDescription = textViewGroupDescription;
    this.textViewGroupName = textViewGroupName;
    this.textViewGroupSubjectGrade = textViewGroupSubjectGrade;
    this.textViewGroupTitle = textViewGroupTitle;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
    this.toolbar = toolbar;
    this.viewGroupColor = viewGroupColor;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the parent only supplies layout params.
   * Attaching, when requested, is a separate addView that needs a non-null parent.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any root view, such as one inflated elsewhere, provided it is a FrameLayout and
   * contains every required id.
   */
  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. Checks follow
    // field order, so if both btnAddFile and viewPager are absent, only btnAddFile is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnAddFile;
      EdmFloatButton btnAddFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFile == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The cast comes after the first four lookups. A root missing appBarLayout therefore yields
      // the NullPointerException even if it is also not a FrameLayout. A non-FrameLayout root that
      // does have those four views fails here with a ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.countViewGroupUpcoming;
      ContentCountView countViewGroupUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (countViewGroupUpcoming == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.imageViewGroupPicture;
      ImageView imageViewGroupPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGroupPicture == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.networkError;
      LinearLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.newCountViewGroupUpcoming;
      NewContentCountView newCountViewGroupUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (newCountViewGroupUpcoming == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.progressBarUploading;
      ProgressBar progressBarUploading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUploading == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CallbackOnAddTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textViewGroupDescription;
      TextView textViewGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupDescription == null) {
        break missingId;
      }

      id = R.id.textViewGroupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      id = R.id.textViewGroupSubjectGrade;
      TextView textViewGroupSubjectGrade = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupSubjectGrade == null) {
        break missingId;
      }

      id = R.id.textViewGroupTitle;
      TextView textViewGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupTitle == null) {
        break missingId;
      }

      id = R.id.textviewNetworkErrorMsg;
      TextView textviewNetworkErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewGroupColor;
      View viewGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupColor == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same root is passed both as rootView and as
      // container.
      return new ActivityGroupDetailBinding((FrameLayout) rootView, appBarLayout, btnAddFile,
          buttonRetry, collapsingToolbarLayout, container, countViewGroupUpcoming,
          floatingActionMenu, imageViewGroupPicture, loadingView, networkError,
          newCountViewGroupUpcoming, normalView, progressBarUploading, tabLayout,
          textViewGroupDescription, textViewGroupName, textViewGroupSubjectGrade,
          textViewGroupTitle, textviewNetworkErrorMsg, toolbar, viewGroupColor, viewPager);
    }
    // Turns the numeric id into its package:type/entry resource name for the message; this runs
    // only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a view the binding requires; the message names only the first
    // absent view, even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
