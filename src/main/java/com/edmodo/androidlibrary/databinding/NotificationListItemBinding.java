/*
 * Binds the notification_list_item layout, a RelativeLayout row with title, body and creation-time
 * texts, an indicator view, and a container holding accept and decline ProgressTextButtons. Bind
 * resolves all seven children by id in declaration order and throws on the first that is missing,
 * so a binding exists only when every view is present. The binding holds references only. What the
 * row shows and how the buttons respond is set by whoever holds it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressTextButton buttonAccept;

  @NonNull
  public final ProgressTextButton buttonDecline;

  /**
   * Typed as plain View, so a view of any type with that id is accepted.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout linearLayoutButtonContainer;

  @NonNull
  public final TextView textviewBody;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvTitle;

  private NotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressTextButton buttonAccept, @NonNull ProgressTextButton buttonDecline,
      @NonNull View indicator, @NonNull LinearLayout linearLayoutButtonContainer,
      @NonNull TextView textviewBody, @NonNull TextView tvCreateAt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.indicator = indicator;
    this.linearLayoutButtonContainer = linearLayoutButtonContainer;
    this.textviewBody = textviewBody;
    this.tvCreateAt = tvCreateAt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent only for layout params; the optional addView afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the two buttons and indicator are found but linearLayoutButtonContainer is not,
    // id holds that container's id when the break fires. The message then names it, whatever else
    // is missing later in the list.
    missingId: {
      id = R.id.buttonAccept;
      // The lookup returns a generic type, so a view with this id that is not a ProgressTextButton
      // fails with ClassCastException at this assignment rather than producing null.
      ProgressTextButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonDecline;
      ProgressTextButton buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtonContainer;
      LinearLayout linearLayoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.textviewBody;
      TextView textviewBody = ViewBindings.findChildViewById(rootView, id);
      if (textviewBody == null) {
        break missingId;
      }

      id = R.id.tvCreateAt;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven children were found. The root cast throws ClassCastException if the bound view
      // is not a RelativeLayout.
      return new NotificationListItemBinding((RelativeLayout) rootView, buttonAccept, buttonDecline,
          indicator, linearLayoutButtonContainer, textviewBody, tvCreateAt, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
