/*
 * Binds fragment_timeline_filter, a FrameLayout root with a filter Button, a RecyclerView named
 * filterList and a RelativeLayout. inflate creates the tree, and bind walks it once in the order
 * button, list, layout, stopping at the first view it cannot find. When all three exist, they are
 * captured together with the root in final fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentTimelineFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final RelativeLayout normalView;

  private FragmentTimelineFilterBinding(@NonNull FrameLayout rootView,
      @NonNull Button filterButton, @NonNull RecyclerView filterList,
      @NonNull RelativeLayout normalView) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterList = filterList;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root's layout attributes
    // resolve against that parent, yet the call still returns the root itself.
    View root = inflater.inflate(R.layout.fragment_timeline_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineFilterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.filterButton;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // Reaching this lookup means filterButton was found; id now switches to filterList, so a
      // failure here reports filterList.
      id = R.id.filterList;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.normalView;
      RelativeLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      return new FragmentTimelineFilterBinding((FrameLayout) rootView, filterButton, filterList,
          normalView);
    }
    // The labelled block ends only by return or break, so this line runs exactly when one lookup
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
