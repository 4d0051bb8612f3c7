/*
 * Wraps the member-invite layout, whose root must be a LinearLayout, and holds direct references
 * to its fifteen required child views so callers need no id lookups of their own. Either inflate
 * overload builds the view tree and passes it to bind; bind can also be called on a tree built
 * elsewhere. bind looks up every required child by id and fails fast if any is absent, and only
 * then calls the private constructor. All fields are final and set once, so an instance never
 * changes after bind returns it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ActivityGroupMemberInviteBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout; every public view field below is a
   * descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLock;

  @NonNull
  public final Button btnUnlock;

  @NonNull
  public final FrameLayout flIconBg;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final ImageView ivCopyCode;

  @NonNull
  public final ImageView ivCopyUrl;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llWarningBg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteUrl;

  @NonNull
  public final TextView tvShareCodeTips;

  @NonNull
  public final TextView tvShareCodeTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself only stores the references.
   */
  private ActivityGroupMemberInviteBinding(@NonNull LinearLayout rootView, @NonNull Button btnLock,
      @NonNull Button btnUnlock, @NonNull FrameLayout flIconBg, @NonNull ImageView icWarning,
      @NonNull ImageView ivCopyCode, @NonNull ImageView ivCopyUrl, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llWarningBg,
      @NonNull Toolbar toolbar, @NonNull TextView tvInviteCode, @NonNull TextView tvInviteUrl,
      @NonNull TextView tvShareCodeTips, @NonNull TextView tvShareCodeTitle,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.btnUnlock = btnUnlock;
    this.flIconBg = flIconBg;
    this.icWarning = icWarning;
    this.ivCopyCode = ivCopyCode;
    this.ivCopyUrl = ivCopyUrl;
    this.ivMenu = ivMenu;
    this.llButtons = llButtons;
    this.llWarningBg = llWarningBg;
    this.toolbar = toolbar;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteUrl = tvInviteUrl;
    this.tvShareCodeTips = tvShareCodeTips;
    this.tvShareCodeTitle = tvShareCodeTitle;
    this.tvWarning = tvWarning;
  }

  /**
   * Returns the same root object on every call, the one whose children the other fields point
   * into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout attributes get no parent-based
   * layout params until a caller adds it somewhere.
   */
  @NonNull
  public static ActivityGroupMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is done by
    // hand below, so inflate returns the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_group_member_invite, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout with every required child somewhere below it. Lookups
   * run in field order and stop at the first miss.
   */
  @NonNull
  public static ActivityGroupMemberInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found. For example, if btnUnlock and tvWarning are both absent, the checks stop at btnUnlock
    // and only that id is reported.
    missingId: {
      id = R.id.btnLock;
      Button btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.flIconBg;
      FrameLayout flIconBg = ViewBindings.findChildViewById(rootView, id);
      if (flIconBg == null) {
        break missingId;
      }

      id = R.id.icWarning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.ivCopyCode;
      ImageView ivCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyCode == null) {
        break missingId;
      }

      id = R.id.ivCopyUrl;
      ImageView ivCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyUrl == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llWarningBg;
      LinearLayout llWarningBg = ViewBindings.findChildViewById(rootView, id);
      if (llWarningBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvInviteUrl;
      TextView tvInviteUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUrl == null) {
        break missingId;
      }

      id = R.id.tvShareCodeTips;
      TextView tvShareCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCodeTips == null) {
        break missingId;
      }

      id = R.id.tvShareCodeTitle;
      TextView tvShareCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast still throws ClassCastException
      // if the root is some other view type, even though every child was found.
      return new ActivityGroupMemberInviteBinding((LinearLayout) rootView, btnLock, btnUnlock,
          flIconBg, icWarning, ivCopyCode, ivCopyUrl, ivMenu, llButtons, llWarningBg, toolbar,
          tvInviteCode, tvInviteUrl, tvShareCodeTips, tvShareCodeTitle, tvWarning);
    }
    // Runs only after a break. getResourceName turns the int id into its package:type/name form,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never hold a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
