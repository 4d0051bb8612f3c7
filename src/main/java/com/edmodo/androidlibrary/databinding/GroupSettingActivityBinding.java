/*
 * Binds the group settings screen layout, rooted in a CoordinatorLayout: a content frame, a search
 * area with its container, SearchView and title, a divider line and a bottom-sheet shade view.
 * inflate creates the tree without attaching it first and passes it to bind. bind resolves the
 * children in declaration order and builds the holder only when every one exists. The root appears
 * twice, as the private rootView returned by getRoot and as the public layoutRoot, and both are
 * the same object. A missing child ends binding with a NullPointerException that names its
 * resource.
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
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupSettingActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout contentSearch;

  @NonNull
  public final LinearLayout contentSearchContainer;

  @NonNull
  public final SearchView contentSearchView;

  /**
   * Same instance as rootView, set in bind by casting the root, since findChildViewById looks only
   * below it.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final View viewBottomSheetShade;

  private GroupSettingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout contentSearch,
      @NonNull LinearLayout contentSearchContainer, @NonNull SearchView contentSearchView,
      @NonNull CoordinatorLayout layoutRoot, @NonNull View lineDivider,
      @NonNull TextView tvSearchTitle, @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentSearch = contentSearch;
    this.contentSearchContainer = contentSearchContainer;
    this.contentSearchView = contentSearchView;
    this.layoutRoot = layoutRoot;
    this.lineDivider = lineDivider;
    this.tvSearchTitle = tvSearchTitle;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent-derived layout params and leaves attaching to the
    // check below; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id on the failing view; if
    // contentFrame through contentSearchView exist but lineDivider does not, the remaining lookups
    // are skipped and the message names lineDivider.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.contentSearch;
      FrameLayout contentSearch = ViewBindings.findChildViewById(rootView, id);
      if (contentSearch == null) {
        break missingId;
      }

      id = R.id.contentSearchContainer;
      LinearLayout contentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchContainer == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      SearchView contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      // The cast needs the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException instead of the missing-view message.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.lineDivider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomSheetShade;
      View viewBottomSheetShade = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      return new GroupSettingActivityBinding((CoordinatorLayout) rootView, contentFrame,
          contentSearch, contentSearchContainer, contentSearchView, layoutRoot, lineDivider,
          tvSearchTitle, viewBottomSheetShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
