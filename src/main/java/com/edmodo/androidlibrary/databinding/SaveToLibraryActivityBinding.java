/*
 * Binds the save_to_library_activity layout, the save-to-library screen: a toolbar above the frame
 * that holds the folder picker. Both inflate paths end in bind, which finds each required child by
 * id and throws, naming the id, when one is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * The included toolbar is exposed as its own binding object rather than as a view, so its children
 * are reached through appBarLayout's fields. contentFrame is a plain view reference.
 */
public final class SaveToLibraryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private SaveToLibraryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveToLibraryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveToLibraryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the screen's LinearLayout rather than parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.save_to_library_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveToLibraryActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // This is looked up as a plain View because it is the root of an included layout. Its
      // concrete type is then left to ToolbarWithSpinnerLayoutBinding.bind.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is built before contentFrame is looked up, so it runs even when
      // contentFrame turns out to be missing. Anything it throws comes straight out of this call
      // rather than through the missingId branch below.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // This is reached only after both the toolbar and the frame were found. The root is cast
      // only here, so a root that is not a LinearLayout fails with ClassCastException.
      return new SaveToLibraryActivityBinding((LinearLayout) rootView, binding_appBarLayout,
          contentFrame);
    }
    // Here the id is appBarLayout if the include itself was absent, and contentFrame if only the
    // frame was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
