/*
 * Binds the fragment_stream_sort layout: a NestedScrollView root holding an apply button, a
 * RadioGroup with two RadioButtons, and title and clear text views. inflate builds the layout and
 * passes its root to bind. bind finds all six views in a fixed order and returns the holder, or
 * throws an exception naming the first id it could not find. The fields are final and set once by
 * the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentStreamSortBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final RadioButton latestActivity;

  @NonNull
  public final RadioButton latestPosts;

  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * latestActivity and latestPosts are both RadioButton, and tvClear and tvTitle are both
   * AppCompatTextView. A swapped pair in the call from bind would compile but bind the wrong
   * views.
   */
  private FragmentStreamSortBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnApply, @NonNull RadioButton latestActivity,
      @NonNull RadioButton latestPosts, @NonNull RadioGroup rgSort,
      @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.latestActivity = latestActivity;
    this.latestPosts = latestPosts;
    this.rgSort = rgSort;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_stream_sort, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSortBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      // Resource names use underscores (btn_apply, rg_sort, tv_clear, tv_title) while the fields
      // are camelCase. The exception message shows the resource name.
      id = R.id.btn_apply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.latestActivity;
      // The two RadioButtons are looked up from rootView like every other view. bind does not
      // check that they sit inside rgSort.
      RadioButton latestActivity = ViewBindings.findChildViewById(rootView, id);
      if (latestActivity == null) {
        break missingId;
      }

      id = R.id.latestPosts;
      RadioButton latestPosts = ViewBindings.findChildViewById(rootView, id);
      if (latestPosts == null) {
        break missingId;
      }

      id = R.id.rg_sort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // Example: if tvClear and tvTitle are both missing, the break at tvClear comes first, so the
      // message names tv_clear.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentStreamSortBinding((NestedScrollView) rootView, btnApply, latestActivity,
          latestPosts, rgSort, tvClear, tvTitle);
    }
    // Reached only by a break; id holds the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
