/*
 * Binds the option_popup_window_recycler_item layout, an option row of the option popup window.
 * Both inflate paths end in bind, which finds each required child by id and throws, naming the id,
 * when one is missing.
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

/**
 * The row's text view is the only child that bind must find. The row container itself is reached
 * only through getRoot.
 */
public final class OptionPopupWindowRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOption;

  private OptionPopupWindowRecyclerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionPopupWindowRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for building layout params. With attachToParent true
   * it must be non-null, because addView is then called on it.
   */
  @NonNull
  public static OptionPopupWindowRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root, not parent, which is the view bind
    // has to search.
    View root = inflater.inflate(R.layout.option_popup_window_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionPopupWindowRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOption;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The root is cast only after tvOption is found, so a root that is not a LinearLayout gives
      // ClassCastException rather than the missing-view message.
      return new OptionPopupWindowRecyclerItemBinding((LinearLayout) rootView, tvOption);
    }
    // Since tvOption is the only id looked up, it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
