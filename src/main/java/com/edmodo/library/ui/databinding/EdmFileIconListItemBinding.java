/*
 * Binds the edm_file_icon_list_item layout, an attachment row showing a file icon. Both inflate
 * paths end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.library.ui.R;
import com.edmodo.library.ui.fileicon.EdmFileIconView;

public final class EdmFileIconListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EdmFileIconView edmFileIconView;

  private EdmFileIconListItemBinding(@NonNull FrameLayout rootView,
      @NonNull EdmFileIconView edmFileIconView) {
    this.rootView = rootView;
    this.edmFileIconView = edmFileIconView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmFileIconListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmFileIconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_file_icon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmFileIconListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edmFileIconView;
      EdmFileIconView edmFileIconView = ViewBindings.findChildViewById(rootView, id);
      if (edmFileIconView == null) {
        break missingId;
      }

      return new EdmFileIconListItemBinding((FrameLayout) rootView, edmFileIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
