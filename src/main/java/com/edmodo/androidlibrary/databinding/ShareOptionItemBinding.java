/*
 * Holds typed references to the views of the share_option_item layout: a LinearLayout root with an
 * icon, a check box and two text views. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the immutable holder only when all four are found; otherwise it
 * throws, naming the first id it could not find. Callers then use the public fields and getRoot
 * instead of repeated view lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;

public final class ShareOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audienceIcon;

  @NonNull
  public final EdmodoCheckBox checkBox;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewName;

  /**
   * Private, so bind is the only way to create an instance, and every field is known to be
   * non-null once it exists.
   */
  private ShareOptionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView audienceIcon,
      @NonNull EdmodoCheckBox checkBox, @NonNull TextView textViewDescription,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.audienceIcon = audienceIcon;
    this.checkBox = checkBox;
    this.textViewDescription = textViewDescription;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent is passed only so the root's layout params
    // are built from it, and attaching happens separately below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.share_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareOptionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.audienceIcon;
      ImageView audienceIcon = ViewBindings.findChildViewById(rootView, id);
      if (audienceIcon == null) {
        break missingId;
      }

      id = R.id.checkBox;
      EdmodoCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ShareOptionItemBinding((LinearLayout) rootView, audienceIcon, checkBox,
          textViewDescription, textViewName);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, if the check
    // box is absent, id is R.id.checkBox and the message ends with its full resource name, ending
    // in id/checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
