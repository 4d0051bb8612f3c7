/*
 * Binds the group_moderated_posts_no_data_view layout, whose root is itself a SwipeRefreshLayout
 * holding two TextViews. bind casts the root to serve as noDataView, then requires textviewNoData
 * and then tvNoDataHeader. It throws naming the first of these that is absent. getRoot and the
 * public noDataView field therefore return the same view, so calls made through either affect the
 * same refresh container.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupModeratedPostsNoDataViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it always equals getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView tvNoDataHeader;

  private GroupModeratedPostsNoDataViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewNoData,
      @NonNull TextView tvNoDataHeader) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.textviewNoData = textviewNoData;
    this.tvNoDataHeader = tvNoDataHeader;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupModeratedPostsNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupModeratedPostsNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.group_moderated_posts_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupModeratedPostsNoDataViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      // Reached only when textviewNoData exists; if both TextViews are absent, the message names
      // textviewNoData.
      id = R.id.tvNoDataHeader;
      TextView tvNoDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataHeader == null) {
        break missingId;
      }

      // Both arguments are the same cast root, one stored as the private root and one as the
      // public noDataView.
      return new GroupModeratedPostsNoDataViewBinding((SwipeRefreshLayout) rootView, noDataView,
          textviewNoData, tvNoDataHeader);
    }
    // Example: with textviewNoData present but tvNoDataHeader absent, id holds R.id.tvNoDataHeader
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
