/*
 * Binds the fragment_sketchpad layout: a CoordinatorLayout root that holds a FrameLayout tool
 * panel and a DrawingView. inflate builds the layout and passes its root to bind. bind looks up
 * both views by id and returns the holder, or throws an exception naming the first id it could not
 * find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.composer.view.DrawingView;

public final class FragmentSketchpadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetToolPanel;

  @NonNull
  public final DrawingView drawingView;

  private FragmentSketchpadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetToolPanel, @NonNull DrawingView drawingView) {
    this.rootView = rootView;
    this.bottomSheetToolPanel = bottomSheetToolPanel;
    this.drawingView = drawingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSketchpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSketchpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root even when parent is
    // given, so bind receives the CoordinatorLayout and not parent.
    View root = inflater.inflate(R.layout.fragment_sketchpad, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSketchpadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomSheetToolPanel;
      FrameLayout bottomSheetToolPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolPanel == null) {
        break missingId;
      }

      id = R.id.drawingView;
      // drawingView is checked after bottomSheetToolPanel, so when both are missing the message
      // names bottomSheetToolPanel.
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, even though both lookups
      // succeeded.
      return new FragmentSketchpadBinding((CoordinatorLayout) rootView, bottomSheetToolPanel,
          drawingView);
    }
    // The name comes from the id left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
