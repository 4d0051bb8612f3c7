/*
 * Binds the enterprise_group_search_fragment layout, whose root is a NestedScrollView containing a
 * content frame, a normal-view frame and a RecyclerView. inflate creates the view and delegates to
 * bind, which returns the holder only if all three children are found. The root itself also serves
 * as bottomSheetRootLayout, so two fields point at the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same object as rootView; bind assigns it from the root by a cast rather than by a lookup.
   */
  @NonNull
  public final NestedScrollView bottomSheetRootLayout;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private EnterpriseGroupSearchFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetRootLayout, @NonNull FrameLayout layoutContent,
      @NonNull FrameLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomSheetRootLayout = bottomSheetRootLayout;
    this.layoutContent = layoutContent;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.enterprise_group_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Taken from the root by a cast, with no lookup or null check, so it can never be reported
      // as missing. The cast throws ClassCastException if the root is not a NestedScrollView,
      // before any id is set.
      NestedScrollView bottomSheetRootLayout = (NestedScrollView) rootView;

      // If layoutContent is missing, id is R.id.layoutContent when the block is left, and
      // normalView and recyclerView are never looked up.
      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast again here, so both of the first two arguments refer to the same view.
      return new EnterpriseGroupSearchFragmentBinding((NestedScrollView) rootView,
          bottomSheetRootLayout, layoutContent, normalView, recyclerView);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
