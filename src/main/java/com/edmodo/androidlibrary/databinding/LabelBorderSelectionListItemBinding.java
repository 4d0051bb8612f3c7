/*
 * Binds the label_border_selection_list_item layout, a ConstraintLayout root with a single
 * TextView, textviewLabel. Inflation always goes through bind, which finds the label by id and
 * throws a NullPointerException naming it when absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LabelBorderSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewLabel;

  private LabelBorderSelectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewLabel) {
    this.rootView = rootView;
    this.textviewLabel = textviewLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBorderSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBorderSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent would fail at addView, so callers that attach must pass a
    // parent.
    View root = inflater.inflate(R.layout.label_border_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBorderSelectionListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.textviewLabel;
      TextView textviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewLabel == null) {
        break missingId;
      }

      // The root is assumed to be a ConstraintLayout; bind on any other root throws
      // ClassCastException even when textviewLabel is found.
      return new LabelBorderSelectionListItemBinding((ConstraintLayout) rootView, textviewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
