/*
 * Binds search_stream_result_footer, a LinearLayout holding a single TextView. inflate creates the
 * tree and passes its root to bind. bind takes the root itself as footerRootView, finds tvFooter
 * by ID, and throws naming that ID if it is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchStreamResultFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout footerRootView;

  @NonNull
  public final TextView tvFooter;

  private SearchStreamResultFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerRootView, @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.footerRootView = footerRootView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStreamResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStreamResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root is returned to bind. A parent, if given,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.search_stream_result_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStreamResultFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before id is assigned and cannot break out of the block. So the error path
      // is reachable only after id holds R.id.tvFooter.
      LinearLayout footerRootView = (LinearLayout) rootView;

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already thrown ClassCastException at the earlier
      // cast, before this line.
      return new SearchStreamResultFooterBinding((LinearLayout) rootView, footerRootView, tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
