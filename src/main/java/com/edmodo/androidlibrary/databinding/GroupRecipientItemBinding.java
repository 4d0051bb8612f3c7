/*
 * Binds a recipient row under a RelativeLayout: a selection check box, name and description text,
 * and a plain View used for a group color. inflate builds the view tree and hands it to bind,
 * which resolves each child in order and returns the holder only when all are present. Otherwise
 * it throws a NullPointerException naming the first missing ID. The root is exposed both through
 * getRoot and through relativeLayoutRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class GroupRecipientItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelected;

  /**
   * Same object as rootView; bind gets it by casting the root, because findChildViewById looks
   * only among the root's descendants.
   */
  @NonNull
  public final RelativeLayout relativeLayoutRoot;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewName;

  /**
   * Typed only as View, so callers who need more than View methods must cast it themselves.
   */
  @NonNull
  public final View viewGroupColor;

  private GroupRecipientItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxSelected, @NonNull RelativeLayout relativeLayoutRoot,
      @NonNull TextView textViewDescription, @NonNull TextView textViewName,
      @NonNull View viewGroupColor) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.relativeLayoutRoot = relativeLayoutRoot;
    this.textViewDescription = textViewDescription;
    this.textViewName = textViewName;
    this.viewGroupColor = viewGroupColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent shape the layout params without attaching the view; attaching
    // happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.group_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecipientItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBoxSelected;
      CheckBox checkBoxSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      // No null check is needed because a cast of the non-null root can't yield null, but it
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayoutRoot = (RelativeLayout) rootView;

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

      id = R.id.viewGroupColor;
      View viewGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupColor == null) {
        break missingId;
      }

      return new GroupRecipientItemBinding((RelativeLayout) rootView, checkBoxSelected,
          relativeLayoutRoot, textViewDescription, textViewName, viewGroupColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
