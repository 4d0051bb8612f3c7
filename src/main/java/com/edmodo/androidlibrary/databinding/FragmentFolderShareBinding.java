/*
 * Gives typed access to the views of the fragment_folder_share layout: a ConstraintLayout root
 * holding a ProgressTextButton, a ProgressBar, a RecyclerView, a plain TextView and two
 * AppCompatTextView children. inflate builds the tree from R.layout.fragment_folder_share and
 * hands its root to bind, which can also be called on a root inflated elsewhere. bind resolves the
 * six ids one by one and returns a binding only when none is missing, so callers can use every
 * field without null checks. All references are final and fixed at construction.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentFolderShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressTextButton btnApply;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, which guarantees that no argument is null.
   */
  private FragmentFolderShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressTextButton btnApply, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textviewNoData,
      @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textviewNoData = textviewNoData;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the result is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the returned View is
    // always the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_folder_share, parent, false);
    if (attachToParent) {
      // Here parent must be non-null; a true flag with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The order of these checks decides which missing id is reported: with btn_apply and
      // tv_clear both absent, btn_apply is named.
      id = R.id.btn_apply;
      ProgressTextButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, the root type of this layout; otherwise the cast
      // throws before any binding is returned.
      return new FragmentFolderShareBinding((ConstraintLayout) rootView, btnApply, progressBar,
          recyclerView, textviewNoData, tvClear, tvTitle);
    }
    // Turns the failing integer id into its package:type/entry resource name so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
