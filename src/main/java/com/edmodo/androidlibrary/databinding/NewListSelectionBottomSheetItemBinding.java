/*
 * Wraps the new_list_selection_bottom_sheet_item layout, whose root is itself the single
 * AppCompatTextView, so getRoot and tvItem return the same view. Bind does no id lookup: it only
 * checks for null and casts. Both inflate overloads route through it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class NewListSelectionBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvItem;

  private NewListSelectionBottomSheetItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewListSelectionBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewListSelectionBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_list_selection_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewListSelectionBottomSheetItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a named exception before the cast, since the NonNull annotation
    // alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed because the item text view is the root. A root of any other type
    // fails here with ClassCastException.
    AppCompatTextView tvItem = (AppCompatTextView) rootView;

    return new NewListSelectionBottomSheetItemBinding((AppCompatTextView) rootView, tvItem);
  }
}
