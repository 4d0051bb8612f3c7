/*
 * Binds the list_item_discover_save_and_share_btn layout: a LinearLayout root with a
 * ProgressTextButton ptbSave and a TextView tvShare. The root is exposed twice, as llRootView and
 * through getRoot(). inflate creates the tree and hands it to bind. bind checks the two children
 * in order and either builds the binding or throws, naming the first id it could not find.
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
import com.edmodo.app.widget.ProgressTextButton;

public final class ListItemDiscoverSaveAndShareBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout that getRoot() returns, set by cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout llRootView;

  /**
   * Must be a ProgressTextButton in the layout, or the lookup's generic cast fails with
   * ClassCastException.
   */
  @NonNull
  public final ProgressTextButton ptbSave;

  @NonNull
  public final TextView tvShare;

  private ListItemDiscoverSaveAndShareBtnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRootView, @NonNull ProgressTextButton ptbSave,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.ptbSave = ptbSave;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverSaveAndShareBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverSaveAndShareBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_save_and_share_btn, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverSaveAndShareBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root because the root holds this id; it is cast before any lookup,
      // so a non-LinearLayout root fails here even before the children are checked.
      LinearLayout llRootView = (LinearLayout) rootView;

      // id is assigned only from here on, which is why the error path can never report llRootView.
      id = R.id.ptbSave;
      ProgressTextButton ptbSave = ViewBindings.findChildViewById(rootView, id);
      if (ptbSave == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // rootView is passed for both the root and llRootView, so the two fields always hold the
      // same object.
      return new ListItemDiscoverSaveAndShareBtnBinding((LinearLayout) rootView, llRootView, ptbSave,
          tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
