/*
 * Binds the announcement_fragment layout: two SwipeRefreshLayout views for the list and empty
 * states, a swipe-menu list, the empty-state text, and two text views for a count and a see-all
 * label. inflate builds the layout and passes its root to bind, which looks up six children in
 * order. It builds the holder only when all six exist and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.recyclerview.EdmSwipeMenuRecyclerView;

public final class AnnouncementFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  /**
   * Typed as EdmSwipeMenuRecyclerView; findChildViewById returns whatever type the assignment asks
   * for, so a view of another class with this id fails with a ClassCastException in bind.
   */
  @NonNull
  public final EdmSwipeMenuRecyclerView recyclerView;

  @NonNull
  public final TextView textviewNoDataDescription;

  @NonNull
  public final TextView tvAnnouncementCount;

  @NonNull
  public final TextView tvSeeAll;

  /**
   * Private; bind calls it only when all six lookups returned a view.
   */
  private AnnouncementFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull SwipeRefreshLayout normalView,
      @NonNull EdmSwipeMenuRecyclerView recyclerView, @NonNull TextView textviewNoDataDescription,
      @NonNull TextView tvAnnouncementCount, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.textviewNoDataDescription = textviewNoDataDescription;
    this.tvAnnouncementCount = tvAnnouncementCount;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the returned view; parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.announcement_fragment, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any break leaves id holding the id that failed and skips the return below.
    missingId: {
      id = R.id.noDataView;
      SwipeRefreshLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EdmSwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textviewNoDataDescription;
      TextView textviewNoDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementCount;
      TextView tvAnnouncementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementCount == null) {
        break missingId;
      }

      // Checked last, so if both tvAnnouncementCount and tvSeeAll are missing, only
      // tvAnnouncementCount is reported.
      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, and all six views passed to the constructor are
      // non-null.
      return new AnnouncementFragmentBinding((FrameLayout) rootView, noDataView, normalView,
          recyclerView, textviewNoDataDescription, tvAnnouncementCount, tvSeeAll);
    }
    // Example: with tvSeeAll absent, id equals R.id.tvSeeAll here and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
