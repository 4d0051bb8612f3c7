/*
 * Binds the recipient_item row layout to typed fields: a selection checkbox, a single-selection
 * indicator image, two text views, two plain views and a nested stacked-avatars binding. The
 * inflate overloads build the view tree and pass its root to bind. bind resolves every child by id
 * in declaration order and stops at the first one that is absent. The avatars child is wrapped by
 * StackedAvatarsLayoutBinding.bind, so that layout's views are reached through one field of this
 * class.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecipientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelected;

  @NonNull
  public final ImageView singleSelectedIndicator;

  /**
   * Holds the nested binding rather than the container view; the container view itself is
   * available through this binding's getRoot.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final View viewGroupColor;

  @NonNull
  public final View viewRetract;

  private RecipientItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxSelected, @NonNull ImageView singleSelectedIndicator,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull TextView textViewName, @NonNull TextView tvGroupTitle, @NonNull View viewGroupColor,
      @NonNull View viewRetract) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.singleSelectedIndicator = singleSelectedIndicator;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textViewName = textViewName;
    this.tvGroupTitle = tvGroupTitle;
    this.viewGroupColor = viewGroupColor;
    this.viewRetract = viewRetract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the row gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand only when asked; parent must be non-null
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out, id
    // still names that view; for example, if only textViewName is absent, id holds
    // R.id.textViewName and the message reports its resource name.
    missingId: {
      id = R.id.checkBoxSelected;
      CheckBox checkBoxSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      id = R.id.singleSelectedIndicator;
      ImageView singleSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.stackedAvatarsContainer;
      View stackedAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it is built even when a
      // later view turns out to be missing and the method then throws.
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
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

      return new RecipientItemBinding((LinearLayout) rootView, checkBoxSelected,
          singleSelectedIndicator, binding_stackedAvatarsContainer, textViewName, tvGroupTitle,
          viewGroupColor, viewRetract);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
