/*
 * Gives typed access to a recipient group count item: a LinearLayout root and the label TextView.
 * inflate builds the item from its layout resource and bind checks the one required child,
 * throwing with its id name when absent.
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

public final class RecipientGroupCountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGroupLabel;

  private RecipientGroupCountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGroupLabel) {
    this.rootView = rootView;
    this.tvGroupLabel = tvGroupLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientGroupCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientGroupCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root rather than the parent, and
    // bind always searches the item itself.
    View root = inflater.inflate(R.layout.recipient_group_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientGroupCountItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single lookup, any failure here names R.id.tvGroupLabel.
    missingId: {
      id = R.id.tvGroupLabel;
      TextView tvGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RecipientGroupCountItemBinding((LinearLayout) rootView, tvGroupLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
