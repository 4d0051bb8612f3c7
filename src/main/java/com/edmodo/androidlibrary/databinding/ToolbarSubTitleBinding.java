/*
 * Binds a Toolbar-rooted layout that holds a container plus main and sub title views, both typed
 * as AppCompatTextView. The inflate overloads build the tree from toolbar_sub_title and pass it to
 * bind. bind looks up the three children in a fixed order and throws on the first one that is
 * missing. The toolbar field is the root view itself, so changing it changes the same object that
 * getRoot returns.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ToolbarSubTitleBinding implements ViewBinding {
  @NonNull

  private final Toolbar rootView;

  @NonNull
  public final LinearLayout linearLayoutShareContainer;

  @NonNull
  public final AppCompatTextView mainTitle;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarSubTitleBinding(@NonNull Toolbar rootView,
      @NonNull LinearLayout linearLayoutShareContainer, @NonNull AppCompatTextView mainTitle,
      @NonNull AppCompatTextView subTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearLayoutShareContainer = linearLayoutShareContainer;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root the parent's layout params without
    // adding it. The flag then adds the root explicitly, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSubTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run container, mainTitle, subTitle. If both titles are absent, the exception names
      // mainTitle, the first failure reached.
      id = R.id.linearLayoutShareContainer;
      LinearLayout linearLayoutShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShareContainer == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      AppCompatTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a non-Toolbar root
      // would fail with ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarSubTitleBinding((Toolbar) rootView, linearLayoutShareContainer, mainTitle,
          subTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
