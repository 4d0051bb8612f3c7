/*
 * Keeps a typed reference to the select-all check box of its row, so callers can toggle it without
 * a lookup. inflate forwards to bind, which fails fast with a NullPointerException naming the ID
 * if the check box is absent. getRoot returns the LinearLayout root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupPendingMemberSelectAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  private GroupPendingMemberSelectAllItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelectAll) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPendingMemberSelectAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPendingMemberSelectAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added afterwards, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.group_pending_member_select_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPendingMemberSelectAllItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbSelectAll;
      AppCompatCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException before a binding exists.
      return new GroupPendingMemberSelectAllItemBinding((LinearLayout) rootView, cbSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
