/*
 * Binds the search_filter_fragment layout: an apply button, a shadow image view and a
 * RecyclerView. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * the three children in order and constructs the binding only if all are present; otherwise it
 * throws a NullPointerException naming the missing id. The root must be a LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SearchFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonApplyFilter;

  @NonNull
  public final ImageView imageViewAddAttachmentShadow;

  @NonNull
  public final RecyclerView recyclerView;

  private SearchFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonApplyFilter, @NonNull ImageView imageViewAddAttachmentShadow,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonApplyFilter = buttonApplyFilter;
    this.imageViewAddAttachmentShadow = imageViewAddAttachmentShadow;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.search_filter_fragment, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Checked in the order button, shadow image, list; the first view absent leaves its id set
    // when the block is exited.
    missingId: {
      id = R.id.buttonApplyFilter;
      Button buttonApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFilter == null) {
        break missingId;
      }

      id = R.id.imageViewAddAttachmentShadow;
      ImageView imageViewAddAttachmentShadow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAddAttachmentShadow == null) {
        break missingId;
      }

      // The same id constant is used by the classes search binding; each bind only searches the
      // children of the root it is given.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException after the
      // lookups succeed.
      return new SearchFilterFragmentBinding((LinearLayout) rootView, buttonApplyFilter,
          imageViewAddAttachmentShadow, recyclerView);
    }
    // Turns the id left by the break into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
