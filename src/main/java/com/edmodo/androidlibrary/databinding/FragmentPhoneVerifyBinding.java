/*
 * Binds the fragment_phone_verify layout, whose root is a ScrollView, to ten typed child
 * references. Either inflate overload builds the tree and calls bind. bind looks up each child by
 * id in declaration order and either builds the binding or throws a NullPointerException naming
 * the first id not found. The binding cannot change after construction, and callers reach the root
 * only through getRoot.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.ui.EdmStepIndicator;
import com.edmodo.ui.textfield.EdmTextInput;

public final class FragmentPhoneVerifyBinding implements ViewBinding {
  /**
   * Stored as a ScrollView because bind casts the given root to that type; getRoot returns it with
   * that narrower type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EdmTextInput etVerificationCode;

  @NonNull
  public final EdmStepIndicator indicator;

  @NonNull
  public final LinearLayout layoutResend;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvResend;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * tvTitle is a plain TextView while the other text fields are AppCompatTextView, so
   * AppCompat-specific methods are not available on it through this field.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdatePhone;

  /**
   * Called only from bind, which has null-checked every argument beforehand.
   */
  private FragmentPhoneVerifyBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EdmTextInput etVerificationCode,
      @NonNull EdmStepIndicator indicator, @NonNull LinearLayout layoutResend,
      @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView tvResend,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTips,
      @NonNull TextView tvTitle, @NonNull AppCompatTextView tvUpdatePhone) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etVerificationCode = etVerificationCode;
    this.indicator = indicator;
    this.layoutResend = layoutResend;
    this.tvPhone = tvPhone;
    this.tvResend = tvResend;
    this.tvSubtitle = tvSubtitle;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUpdatePhone = tvUpdatePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so layout attributes on the root that depend on a container are dropped,
   * and the caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps the returned view equal to the
    // layout root. The addView below does the attaching, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves the failing id behind. For example,
    // if tvResend is absent after btnNext through tvPhone were found, id is R.id.tvResend and none
    // of the later four views are searched.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EdmTextInput etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.indicator;
      EdmStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutResend;
      LinearLayout layoutResend = ViewBindings.findChildViewById(rootView, id);
      if (layoutResend == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvResend;
      AppCompatTextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdatePhone;
      AppCompatTextView tvUpdatePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePhone == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException even though every
      // child was present.
      return new FragmentPhoneVerifyBinding((ScrollView) rootView, btnNext, etVerificationCode,
          indicator, layoutResend, tvPhone, tvResend, tvSubtitle, tvTips, tvTitle, tvUpdatePhone);
    }
    // Reached only by a break; getResourceName converts the id into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
