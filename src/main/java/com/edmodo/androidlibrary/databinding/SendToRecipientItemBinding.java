/*
 * Inflates send_to_recipient_item and holds its LinearLayout root with a ToggleButton, a nested
 * stacked-avatars layout, two TextViews and a view with id viewGroupColor. bind finds each child
 * by id in that order. For stackedAvatarsContainer it wraps the found view with
 * StackedAvatarsLayoutBinding.bind, so that field holds a binding rather than a view. Any missing
 * child ends in an exception that names its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class SendToRecipientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton checkBoxSelected;

  /**
   * Holds the binding built from the view with id stackedAvatarsContainer, not the view itself, so
   * the avatar views are reached through this object's own fields.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final View viewGroupColor;

  private SendToRecipientItemBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton checkBoxSelected,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull TextView textViewName, @NonNull TextView tvGroupTitle,
      @NonNull View viewGroupColor) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textViewName = textViewName;
    this.tvGroupTitle = tvGroupTitle;
    this.viewGroupColor = viewGroupColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendToRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendToRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams during inflation; attaching is done
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.send_to_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendToRecipientItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBoxSelected;
      // The generic lookup result is cast to ToggleButton on assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the missing-id path.
      ToggleButton checkBoxSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      id = R.id.stackedAvatarsContainer;
      // The included layout is first looked up as a plain View and null-checked before it is
      // wrapped, so a missing include reports stackedAvatarsContainer by name; the nested bind is
      // never handed null.
      View stackedAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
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

      return new SendToRecipientItemBinding((LinearLayout) rootView, checkBoxSelected,
          binding_stackedAvatarsContainer, textViewName, tvGroupTitle, viewGroupColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
