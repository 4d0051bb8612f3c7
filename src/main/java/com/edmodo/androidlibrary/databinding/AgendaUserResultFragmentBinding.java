/*
 * Binds the agenda_user_result_fragment layout, exposing its header, tab bar, pager, counters and
 * two plain View children as typed fields. inflate builds the layout and passes the root to bind,
 * which looks up each child by id and throws a NullPointerException naming the first one it cannot
 * find. The root FrameLayout is exposed twice, as getRoot and as layoutAgendaResultRoot, because
 * the layout's root view carries that id itself.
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
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class AgendaUserResultFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View containerMask;

  @NonNull
  public final LinearLayout layoutAgendaResultContainer;

  /**
   * Holds the very same object as rootView; bind assigns it from the root rather than searching
   * for it.
   */
  @NonNull
  public final FrameLayout layoutAgendaResultRoot;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAssignedCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDragSign;

  /**
   * Declared as FlexibleSwipeableViewPager; the lookup result is assigned to that type, so a view
   * of another class with this id fails with a ClassCastException.
   */
  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private; instances come only from bind, after every lookup succeeded.
   */
  private AgendaUserResultFragmentBinding(@NonNull FrameLayout rootView, @NonNull View containerMask,
      @NonNull LinearLayout layoutAgendaResultContainer, @NonNull FrameLayout layoutAgendaResultRoot,
      @NonNull LinearLayout layoutHeader, @NonNull TabLayout tabLayout,
      @NonNull TextView tvAssignedCount, @NonNull TextView tvTitle, @NonNull View viewDragSign,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.containerMask = containerMask;
    this.layoutAgendaResultContainer = layoutAgendaResultContainer;
    this.layoutAgendaResultRoot = layoutAgendaResultRoot;
    this.layoutHeader = layoutHeader;
    this.tabLayout = tabLayout;
    this.tvAssignedCount = tvAssignedCount;
    this.tvTitle = tvTitle;
    this.viewDragSign = viewDragSign;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaUserResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaUserResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, which bind casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.agenda_user_result_fragment, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaUserResultFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break from this block leaves id set to the id that could not be found and skips the
    // return.
    missingId: {
      id = R.id.containerMask;
      View containerMask = ViewBindings.findChildViewById(rootView, id);
      if (containerMask == null) {
        break missingId;
      }

      id = R.id.layoutAgendaResultContainer;
      LinearLayout layoutAgendaResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaResultContainer == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only the children of rootView, and this id
      // belongs to the root itself, so the root is cast and used directly.
      FrameLayout layoutAgendaResultRoot = (FrameLayout) rootView;

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAssignedCount;
      TextView tvAssignedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDragSign;
      View viewDragSign = ViewBindings.findChildViewById(rootView, id);
      if (viewDragSign == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every field passed here is non-null, because each lookup that returned null broke out of
      // the block before this point.
      return new AgendaUserResultFragmentBinding((FrameLayout) rootView, containerMask,
          layoutAgendaResultContainer, layoutAgendaResultRoot, layoutHeader, tabLayout,
          tvAssignedCount, tvTitle, viewDragSign, viewPager);
    }
    // Example: if viewDragSign is missing, id is R.id.viewDragSign here and the message ends with
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
