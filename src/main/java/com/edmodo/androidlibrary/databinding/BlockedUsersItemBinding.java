/*
 * Binds the blocked_users_item layout: a LinearLayout root with an unblock Button, a name TextView
 * and a nested stacked-avatars layout. Inflation goes through the inflate overloads into bind.
 * bind checks the views in the order button, avatars, name, and throws a NullPointerException
 * naming the first id it cannot find. The avatar container is wrapped in a
 * StackedAvatarsLayoutBinding, so this binding holds a second binding rather than the raw view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class BlockedUsersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnblock;

  /**
   * Wraps the view found under R.id.stackedAvatarsContainer; bind hands that view to
   * StackedAvatarsLayoutBinding.bind before storing it.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final TextView textViewName;

  private BlockedUsersItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnblock,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.btnUnblock = btnUnblock;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below, not by the inflater. The parent is
    // still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.blocked_users_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUsersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUnblock;
      Button btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      id = R.id.stackedAvatarsContainer;
      View stackedAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      // Only reached once the container view is known to be non-null, so the nested bind never
      // receives null from here.
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      return new BlockedUsersItemBinding((LinearLayout) rootView, btnUnblock,
          binding_stackedAvatarsContainer, textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
