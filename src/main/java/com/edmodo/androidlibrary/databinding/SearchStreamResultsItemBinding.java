/*
 * Binds the search_stream_results_item layout, whose LinearLayout root holds a header that is
 * itself bound as a SearchStreamResultHeaderBinding. Both inflate methods end in bind, which finds
 * the header child, binds it and wraps the result; if the header ID is absent, bind throws and
 * names that ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchStreamResultsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final SearchStreamResultHeaderBinding headerRootView;

  /**
   * The same object as rootLayout, which getRoot returns; bind sets both from the single root
   * view.
   */
  @NonNull
  public final LinearLayout rootView;

  private SearchStreamResultsItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull SearchStreamResultHeaderBinding headerRootView, @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.headerRootView = headerRootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchStreamResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStreamResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_stream_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStreamResultsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headerRootView;
      View headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }
      // The header child found here is passed to SearchStreamResultHeaderBinding.bind as that
      // binding's root. It must therefore be a ConstraintLayout holding all of the header's
      // required IDs, or this call throws.
      SearchStreamResultHeaderBinding binding_headerRootView = SearchStreamResultHeaderBinding.bind(headerRootView);

      // The underscore keeps this local apart from the rootView parameter; the one cast view is
      // stored twice, once for getRoot and once in the public field.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new SearchStreamResultsItemBinding((LinearLayout) rootView, binding_headerRootView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
