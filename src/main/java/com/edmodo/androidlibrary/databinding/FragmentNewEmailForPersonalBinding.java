/*
 * Gives callers typed, fixed references to the views of the fragment_new_email_for_personal
 * layout, so they need no repeated view lookups. An inflate overload turns the layout resource
 * into a view tree and hands its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. bind resolves each required child by id, then either builds the instance through the
 * private constructor or throws on the first absent child, so a returned binding never holds a
 * null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.auth.onboarding.FlowView;
import com.edmodo.app.widget.NoPastyEditText;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentNewEmailForPersonalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to FrameLayout, so a
   * tree with a different root type fails with a ClassCastException after all lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final NoPastyEditText etRepeatEmail;

  @NonNull
  public final FlowView flowView;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentNewEmailForPersonalBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etEmail,
      @NonNull NoPastyEditText etRepeatEmail, @NonNull FlowView flowView,
      @NonNull FrameLayout normalView, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etRepeatEmail = etRepeatEmail;
    this.flowView = flowView;
    this.normalView = normalView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewEmailForPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container, and
    // the new tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewEmailForPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater uses parent only for layout params and
    // returns the layout's own root. Attaching by hand afterwards keeps bind from receiving the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_new_email_for_personal, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewEmailForPersonalBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etRepeatEmail;
      NoPastyEditText etRepeatEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatEmail == null) {
        break missingId;
      }

      id = R.id.flowView;
      FlowView flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentNewEmailForPersonalBinding((FrameLayout) rootView, btnNext, etEmail,
          etRepeatEmail, flowView, normalView, tvDescription, tvTitle);
    }
    // id still names the lookup that failed. If etRepeatEmail is absent, btnNext and etEmail pass,
    // id stays R.id.etRepeatEmail, and getResourceName yields its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
