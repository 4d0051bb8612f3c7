/*
 * Binds the enterprise_group_search_invite_no_data_view layout, the empty state of the invite
 * search. Both inflate paths end in bind, which finds each required child by id and throws, naming
 * the id, when one is missing.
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
 * Wraps the empty-state root and its single text child. It is built only by bind, so both fields
 * are non-null.
 */
public final class EnterpriseGroupSearchInviteNoDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one required child; bind fails if no view under the root carries this id.
   */
  @NonNull
  public final TextView textviewNoData;

  private EnterpriseGroupSearchInviteNoDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewNoData) {
    this.rootView = rootView;
    this.textviewNoData = textviewNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchInviteNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root joins it through addView
   * just when attachToParent is true, and that needs a non-null parent.
   */
  @NonNull
  public static EnterpriseGroupSearchInviteNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_search_invite_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteNoDataViewBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any break means textviewNoData was missing, and id already holds its value.
    missingId: {
      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout; a differently typed root throws ClassCastException.
      return new EnterpriseGroupSearchInviteNoDataViewBinding((LinearLayout) rootView,
          textviewNoData);
    }
    // Produces a resource name such as package:id/textviewNoData, so the error says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
