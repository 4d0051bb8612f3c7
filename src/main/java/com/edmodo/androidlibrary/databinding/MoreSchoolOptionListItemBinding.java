/*
 * Binds the more_school_option_list_item layout, a LinearLayout holding two TextViews, to typed
 * fields. inflate builds the item and passes the root to bind, or a caller binds an existing root.
 * bind fills both fields or throws an exception naming the first missing id, so callers never see
 * a partly bound instance.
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

public final class MoreSchoolOptionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCanNotFindTitle;

  @NonNull
  public final TextView tvMoreSchoolOptions;

  private MoreSchoolOptionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCanNotFindTitle, @NonNull TextView tvMoreSchoolOptions) {
    this.rootView = rootView;
    this.tvCanNotFindTitle = tvCanNotFindTitle;
    this.tvMoreSchoolOptions = tvMoreSchoolOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSchoolOptionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSchoolOptionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this item's root, which bind requires.
    // Attaching, when asked for, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.more_school_option_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSchoolOptionListItemBinding bind(@NonNull View rootView) {
    int id;
    // tvCanNotFindTitle is checked first. If both views are missing, only that one is named in the
    // exception.
    missingId: {
      id = R.id.tvCanNotFindTitle;
      TextView tvCanNotFindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCanNotFindTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreSchoolOptions;
      TextView tvMoreSchoolOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSchoolOptions == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException after both
      // lookups succeed.
      return new MoreSchoolOptionListItemBinding((LinearLayout) rootView, tvCanNotFindTitle,
          tvMoreSchoolOptions);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
