/*
 * Binds the group_member_item layout, a LinearLayout row with a selection checkbox, a name label,
 * two plain marker views and an included stacked-avatars layout. bind looks the children up in a
 * fixed order: checkbox, avatar container, name, group colour view, retract view. The first one
 * missing stops the search and is named in the exception. The avatar container is wrapped in its
 * own StackedAvatarsLayoutBinding before the remaining lookups, so that nested binding, not the
 * raw view, is what the field exposes.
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

public final class GroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelected;

  /**
   * Holds the nested binding for the included layout; reach its child views through this object
   * rather than through this class.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final TextView textViewName;

  /**
   * Typed only as View, so callers get just the View API on it, such as background or visibility.
   */
  @NonNull
  public final View viewGroupColor;

  @NonNull
  public final View viewRetract;

  private GroupMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxSelected,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull TextView textViewName, @NonNull View viewGroupColor, @NonNull View viewRetract) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textViewName = textViewName;
    this.viewGroupColor = viewGroupColor;
    this.viewRetract = viewRetract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.checkBoxSelected;
      CheckBox checkBoxSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      // The include is looked up by its container id; if it is absent the search stops here and
      // the later ids are never checked.
      id = R.id.stackedAvatarsContainer;
      View stackedAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      // The nested bind runs before textViewName is looked up, so the included layout is bound
      // even if a later lookup in this method fails.
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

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

      id = R.id.viewRetract;
      View viewRetract = ViewBindings.findChildViewById(rootView, id);
      if (viewRetract == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new GroupMemberItemBinding((LinearLayout) rootView, checkBoxSelected,
          binding_stackedAvatarsContainer, textViewName, viewGroupColor, viewRetract);
    }
    // Example: with the checkbox and container present but textViewName absent, id holds
    // R.id.textViewName and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
