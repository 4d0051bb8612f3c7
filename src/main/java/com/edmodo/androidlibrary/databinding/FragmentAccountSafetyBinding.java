/*
 * Binds the fragment_account_safety layout, a ScrollView holding fourteen child views of mixed
 * types, among them ProgressTextButton, EdmStepIndicator, EdmPhoneInputText and EdmTextInput.
 * inflate builds the tree and bind resolves all fourteen children by id in a fixed order. The
 * first absent child stops the search and is reported by resource name, so a binding always has
 * every field set. The references are final and never change after construction.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmPhoneInputText;
import com.edmodo.ui.EdmStepIndicator;
import com.edmodo.ui.textfield.EdmTextInput;

public final class FragmentAccountSafetyBinding implements ViewBinding {
  /**
   * The root ScrollView, returned by getRoot; the other fields are its descendants.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNotify;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final AppCompatImageView ivCheckEmail;

  @NonNull
  public final AppCompatImageView ivCheckPhone;

  @NonNull
  public final LinearLayout layoutByEmail;

  @NonNull
  public final LinearLayout layoutByPhone;

  @NonNull
  public final EdmPhoneInputText phoneInput;

  @NonNull
  public final EdmTextInput textEmail;

  @NonNull
  public final TextView tvInviteMessage;

  /**
   * tvOr, tvTitleEmail and tvTitlePhone are declared as AppCompatTextView while the other labels
   * are plain TextView; the view under each id must match its declared class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvOr;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleEmail;

  @NonNull
  public final AppCompatTextView tvTitlePhone;

  /**
   * Private, so bind is the only caller; each argument is stored unchanged in the field of the
   * same name.
   */
  private FragmentAccountSafetyBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNotify, @NonNull EdmStepIndicator indicator,
      @NonNull AppCompatImageView ivCheckEmail, @NonNull AppCompatImageView ivCheckPhone,
      @NonNull LinearLayout layoutByEmail, @NonNull LinearLayout layoutByPhone,
      @NonNull EdmPhoneInputText phoneInput, @NonNull EdmTextInput textEmail,
      @NonNull TextView tvInviteMessage, @NonNull AppCompatTextView tvOr, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle, @NonNull AppCompatTextView tvTitleEmail,
      @NonNull AppCompatTextView tvTitlePhone) {
    this.rootView = rootView;
    this.btnNotify = btnNotify;
    this.indicator = indicator;
    this.ivCheckEmail = ivCheckEmail;
    this.ivCheckPhone = ivCheckPhone;
    this.layoutByEmail = layoutByEmail;
    this.layoutByPhone = layoutByPhone;
    this.phoneInput = phoneInput;
    this.textEmail = textEmail;
    this.tvInviteMessage = tvInviteMessage;
    this.tvOr = tvOr;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
    this.tvTitleEmail = tvTitleEmail;
    this.tvTitlePhone = tvTitlePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView itself; parent, when present, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_account_safety, parent, false);
    // Attaching before bind does not change the lookups, which all search beneath the same root
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSafetyBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Fourteen lookups run in order. For example, if both phoneInput and tvSkip are missing, the
    // break occurs at phoneInput, the seventh lookup, and tvSkip's absence goes unreported until
    // phoneInput is present.
    missingId: {
      id = R.id.btnNotify;
      // The typed assignment also checks the class: a view with this id that is not a
      // ProgressTextButton throws ClassCastException rather than breaking out.
      ProgressTextButton btnNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivCheckEmail;
      AppCompatImageView ivCheckEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckEmail == null) {
        break missingId;
      }

      id = R.id.ivCheckPhone;
      AppCompatImageView ivCheckPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckPhone == null) {
        break missingId;
      }

      id = R.id.layoutByEmail;
      LinearLayout layoutByEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutByEmail == null) {
        break missingId;
      }

      id = R.id.layoutByPhone;
      LinearLayout layoutByPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutByPhone == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      // phoneInput and textEmail are library input widgets; like the others, each must exist under
      // its id or binding stops here.
      EdmPhoneInputText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.textEmail;
      EdmTextInput textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.tvInviteMessage;
      TextView tvInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMessage == null) {
        break missingId;
      }

      id = R.id.tvOr;
      AppCompatTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleEmail;
      AppCompatTextView tvTitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmail == null) {
        break missingId;
      }

      id = R.id.tvTitlePhone;
      AppCompatTextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Arguments map one to one onto the constructor
      // parameters; swapping two of the same type, such as tvTitle and tvSkip, would still compile
      // but bind the wrong views.
      return new FragmentAccountSafetyBinding((ScrollView) rootView, btnNotify, indicator,
          ivCheckEmail, ivCheckPhone, layoutByEmail, layoutByPhone, phoneInput, textEmail,
          tvInviteMessage, tvOr, tvSkip, tvTitle, tvTitleEmail, tvTitlePhone);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
