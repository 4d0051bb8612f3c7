/*
 * Binds the fragment_student_planner layout, rooted in a FrameLayout, to ten required views: two
 * buttons, a floating action button, three RelativeLayout containers, a text view and three plain
 * View fields. An inflate overload builds the tree and passes the root to bind, and bind can also
 * wrap a tree inflated elsewhere. bind looks up each id in a fixed order, stops at the first one
 * it cannot find and throws a NullPointerException carrying that id's resource name. Otherwise it
 * returns an instance whose fields never change.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionButton;

public final class FragmentStudentPlannerBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, typed as FrameLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonTaskCreationIntro;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout fabButtonContainer;

  @NonNull
  public final Button filterButton;

  /**
   * scrim, viewArrowDown and viewArrowUp are typed only as View, so bind checks that they are
   * present but not that they have any narrower class.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final RelativeLayout settingsIntroContainer;

  @NonNull
  public final RelativeLayout taskCreationIntroContainer;

  @NonNull
  public final TextView textViewTaskCreationIntro;

  @NonNull
  public final View viewArrowDown;

  @NonNull
  public final View viewArrowUp;

  /**
   * Private, so every instance comes from bind with all ten views already confirmed present.
   */
  private FragmentStudentPlannerBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonTaskCreationIntro, @NonNull FloatingActionButton fab,
      @NonNull RelativeLayout fabButtonContainer, @NonNull Button filterButton,
      @NonNull View scrim, @NonNull RelativeLayout settingsIntroContainer,
      @NonNull RelativeLayout taskCreationIntroContainer,
      @NonNull TextView textViewTaskCreationIntro, @NonNull View viewArrowDown,
      @NonNull View viewArrowUp) {
    this.rootView = rootView;
    this.buttonTaskCreationIntro = buttonTaskCreationIntro;
    this.fab = fab;
    this.fabButtonContainer = fabButtonContainer;
    this.filterButton = filterButton;
    this.scrim = scrim;
    this.settingsIntroContainer = settingsIntroContainer;
    this.taskCreationIntroContainer = taskCreationIntroContainer;
    this.textViewTaskCreationIntro = textViewTaskCreationIntro;
    this.viewArrowDown = viewArrowDown;
    this.viewArrowUp = viewArrowUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own FrameLayout root, which
    // bind needs; attaching, if requested, is done by hand next.
    View root = inflater.inflate(R.layout.fragment_student_planner, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentPlannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id names
    // exactly that view; a complete pass exits through the return instead.
    missingId: {
      id = R.id.buttonTaskCreationIntro;
      Button buttonTaskCreationIntro = ViewBindings.findChildViewById(rootView, id);
      if (buttonTaskCreationIntro == null) {
        break missingId;
      }

      // The view under this id must be the com.github.clans.fab FloatingActionButton named in the
      // imports; a view of another class fails with ClassCastException at this assignment.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabButtonContainer;
      RelativeLayout fabButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabButtonContainer == null) {
        break missingId;
      }

      id = R.id.filterButton;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.settingsIntroContainer;
      RelativeLayout settingsIntroContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsIntroContainer == null) {
        break missingId;
      }

      id = R.id.taskCreationIntroContainer;
      RelativeLayout taskCreationIntroContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskCreationIntroContainer == null) {
        break missingId;
      }

      id = R.id.textViewTaskCreationIntro;
      TextView textViewTaskCreationIntro = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaskCreationIntro == null) {
        break missingId;
      }

      id = R.id.viewArrowDown;
      View viewArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (viewArrowDown == null) {
        break missingId;
      }

      id = R.id.viewArrowUp;
      View viewArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (viewArrowUp == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type surfaces only after every child
      // lookup has passed.
      return new FragmentStudentPlannerBinding((FrameLayout) rootView, buttonTaskCreationIntro, fab,
          fabButtonContainer, filterButton, scrim, settingsIntroContainer,
          taskCreationIntroContainer, textViewTaskCreationIntro, viewArrowDown, viewArrowUp);
    }
    // Reached only after a break, so id always holds the failed id here; for example, if scrim is
    // the first absent view, the message ends with the resource name of R.id.scrim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
