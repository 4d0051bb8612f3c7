/*
 * Binds the invite-another-parent layout, whose root is a LinearLayout, to seven required views: a
 * send button, an email field, a notify-by-email section, an inner LinearLayout, a scroll view and
 * two text views. Either inflate overload builds the tree and hands it to bind. bind finds each
 * view by id in a fixed order and throws on the first one absent, so a returned binding always has
 * every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityInviteAnotherParentBinding implements ViewBinding {
  /**
   * The root passed to bind; this is a different object from rootViewLinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final RelativeLayout notifyByEmailSection;

  /**
   * A LinearLayout found by id below the root. ViewBindings.findChildViewById searches the root's
   * children and not the root itself, so a match only on the root would count as missing.
   */
  @NonNull
  public final LinearLayout rootViewLinearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textviewEmailDisclaimer;

  @NonNull
  public final TextView textviewInviteMessage;

  /**
   * Private, so the only way in is bind, after every view has been found.
   */
  private ActivityInviteAnotherParentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSend, @NonNull EditText editTextEmail,
      @NonNull RelativeLayout notifyByEmailSection,
      @NonNull LinearLayout rootViewLinearLayout, @NonNull ScrollView scrollView,
      @NonNull TextView textviewEmailDisclaimer, @NonNull TextView textviewInviteMessage) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editTextEmail = editTextEmail;
    this.notifyByEmailSection = notifyByEmailSection;
    this.rootViewLinearLayout = rootViewLinearLayout;
    this.scrollView = scrollView;
    this.textviewEmailDisclaimer = textviewEmailDisclaimer;
    this.textviewInviteMessage = textviewInviteMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteAnotherParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteAnotherParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned tree is this layout's root and
    // not the parent. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_invite_another_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteAnotherParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is buttonSend, editTextEmail, notifyByEmailSection, rootViewLinearLayout, scrollView,
    // textviewEmailDisclaimer, textviewInviteMessage. If editTextEmail and scrollView are both
    // absent, only editTextEmail is named in the exception.
    missingId: {
      id = R.id.buttonSend;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.notifyByEmailSection;
      RelativeLayout notifyByEmailSection = ViewBindings.findChildViewById(rootView, id);
      if (notifyByEmailSection == null) {
        break missingId;
      }

      id = R.id.rootViewLinearLayout;
      LinearLayout rootViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textviewEmailDisclaimer;
      TextView textviewEmailDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmailDisclaimer == null) {
        break missingId;
      }

      id = R.id.textviewInviteMessage;
      TextView textviewInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteMessage == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast throws ClassCastException if the root itself is not
      // a LinearLayout.
      return new ActivityInviteAnotherParentBinding((LinearLayout) rootView, buttonSend,
          editTextEmail, notifyByEmailSection, rootViewLinearLayout, scrollView,
          textviewEmailDisclaimer, textviewInviteMessage);
    }
    // Only reached through a break; getResourceName turns the failing int id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
