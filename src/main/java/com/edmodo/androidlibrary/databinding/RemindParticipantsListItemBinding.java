/*
 * Binds the remind_participants_list_item layout, a LinearLayout row with a CheckBox and a name
 * label, to typed fields. The inflate overloads create the row and pass its root to bind. bind
 * finds rbSelect and then tvItemName, and either returns a binding holding both or throws
 * NullPointerException with the first missing id's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RemindParticipantsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so the view under R.id.rbSelect must be a CheckBox or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox rbSelect;

  @NonNull
  public final TextView tvItemName;

  private RemindParticipantsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox rbSelect, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.rbSelect = rbSelect;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root is inflated with no layout params from any container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remind_participants_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindParticipantsListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.rbSelect;
      CheckBox rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so the constructor never receives a null view.
      return new RemindParticipantsListItemBinding((LinearLayout) rootView, rbSelect, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
