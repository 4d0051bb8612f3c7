/*
 * Binds the hidden_conversations_list_item layout. bind finds two TextViews under the LinearLayout
 * root and wraps them with it. Both inflate overloads defer to bind, so a missing child always
 * ends in an exception naming its id.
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

public final class HiddenConversationsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewHiddenCount;

  @NonNull
  public final TextView textviewTitle;

  /**
   * Private; only bind calls this, after both TextViews are found.
   */
  private HiddenConversationsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewHiddenCount, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.textviewHiddenCount = textviewHiddenCount;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenConversationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenConversationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item's root for bind. With attachToParent true, it is
    // added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.hidden_conversations_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenConversationsListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // id is assigned before each lookup, so a break carries the id of the view not found. If both
    // views are missing, textviewHiddenCount is reported because it is checked first.
    missingId: {
      id = R.id.textviewHiddenCount;
      TextView textviewHiddenCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewHiddenCount == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The unchecked cast requires a LinearLayout root; any other root type throws
      // ClassCastException.
      return new HiddenConversationsListItemBinding((LinearLayout) rootView, textviewHiddenCount,
          textviewTitle);
    }
    // Only a break leads here. getResourceName converts id into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
