/*
 * Wraps the inflated chat-member-blocked layout, a LinearLayout root holding an unblock button and
 * a tips text view, so callers reach those views through typed fields instead of repeated lookups.
 * Callers get an instance from inflate, which builds the view tree and hands it to bind, or call
 * bind directly on an existing tree; bind resolves every required child once and fails fast if any
 * is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class ChatMemberBlockedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton btnUnblock;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppCompatTextView tvBlockTips;

  private ChatMemberBlockedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnUnblock, @NonNull LinearLayout mainLayout,
      @NonNull AppCompatTextView tvBlockTips) {
    this.rootView = rootView;
    this.btnUnblock = btnUnblock;
    this.mainLayout = mainLayout;
    this.tvBlockTips = tvBlockTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMemberBlockedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMemberBlockedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params without
    // adding the view yet; the add happens below only on request, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_member_blocked_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMemberBlockedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUnblock;
      ProgressTextButton btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      // mainLayout is the root itself, not a looked-up child, so mainLayout and rootView always
      // refer to the same object; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.tvBlockTips;
      AppCompatTextView tvBlockTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTips == null) {
        break missingId;
      }

      return new ChatMemberBlockedFragmentBinding((LinearLayout) rootView, btnUnblock, mainLayout,
          tvBlockTips);
    }
    // id still holds the last id tried, so the message names the first missing view: a tree with
    // btnUnblock but no tvBlockTips yields "Missing required view with ID: " followed by the
    // resource name of tvBlockTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
