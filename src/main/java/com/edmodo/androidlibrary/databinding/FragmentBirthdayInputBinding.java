/*
 * Holds direct references to the views of the birthday input layout, so callers reach them without
 * repeated lookups. An instance comes from inflate, which builds the layout and hands its root to
 * bind, or from bind alone on a view tree inflated elsewhere. bind looks up each required child by
 * id in a fixed order and stops at the first one absent, throwing with that id's resource name.
 * Only when all six are found does it call the private constructor, so every field is non-null and
 * never changes afterwards.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentBirthdayInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnDone;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only caller, and bind calls it only after every lookup has
   * returned non-null.
   */
  private FragmentBirthdayInputBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnDone, @NonNull EditText etBirthday,
      @NonNull NestedScrollView nsvContainer, @NonNull TextView tvBirthdayTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etBirthday = etBirthday;
    this.nsvContainer = nsvContainer;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthdayInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdayInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent is passed only so the
    // inflater can build layout params for the root, and the add is done by hand below, which
    // keeps the returned view the root itself.
    View root = inflater.inflate(R.layout.fragment_birthday_input, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdayInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The block can only be left by a break, since its last statement returns, so reaching the
    // code after it always means id names a child that was null.
    missingId: {
      id = R.id.btnDone;
      ProgressTextButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTitle;
      TextView tvBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentBirthdayInputBinding((FrameLayout) rootView, btnDone, etBirthday,
          nsvContainer, tvBirthdayTitle, tvSubtitle, tvTitle);
    }
    // Example: if btnDone and etBirthday are found but nsvContainer is not, id is
    // R.id.nsvContainer here, and the message carries its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
