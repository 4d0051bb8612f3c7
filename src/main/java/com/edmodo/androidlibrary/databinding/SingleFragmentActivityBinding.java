/*
 * Binds the single_fragment_activity layout: a LinearLayout root holding an included toolbar
 * layout and a FrameLayout content frame. inflate builds the tree and passes it to bind. bind
 * finds the included toolbar first and wraps it in ToolbarWithSpinnerLayoutBinding, then finds the
 * frame, and builds this binding only when both succeed.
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

public final class SingleFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included toolbar layout, not its bare view; the toolbar's children
   * are reached through it.
   */
  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private SingleFragmentActivityBinding(@NonNull LinearLayout rootView,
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
  public static SingleFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView does it and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.single_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFragmentActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Binding the toolbar here runs its own lookups. A missing child inside it throws from that
      // binding before contentFrame is ever searched.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new SingleFragmentActivityBinding((LinearLayout) rootView, binding_appBarLayout,
          contentFrame);
    }
    // id still holds the lookup that broke out of the block, either appBarLayout or contentFrame,
    // and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
